/*
 * Parses a request parameter string into a fastjson JSONArray, returning null when it is blank and
 * rethrowing malformed JSON as InvalidParamException with the raw text and cause.
 */
package me.rennonix.summer.webmvc.converters;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;

import me.rennonix.summer.exceptions.InvalidParamException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.convert.converter.Converter;

/**
 * JSONArray Param Converter.
 *
 */
public class StringToJSONArrayTypeConverter implements Converter<String, JSONArray> {
    public JSONArray convert(String s) {
        try {
            // For example "[1,2]" gives a two-element array, and "   " gives null without reaching
            // the parser.
            return StringUtils.isNotBlank(s) ? JSON.parseArray(s) : null;
        } catch(JSONException e) {
            throw new InvalidParamException("Invalid JSONArray [{}] Param", s, e);
        }
    }
}
