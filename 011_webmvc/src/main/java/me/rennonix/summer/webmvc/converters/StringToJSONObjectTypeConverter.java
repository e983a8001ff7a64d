/*
 * Parses a request parameter string into a fastjson JSONObject, returning null when it is blank
 * and rethrowing malformed JSON as InvalidParamException with the raw text and cause.
 */
package me.rennonix.summer.webmvc.converters;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import me.rennonix.summer.exceptions.InvalidParamException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.convert.converter.Converter;

/**
 * JSONObject Param Converter.
 *
 */
public class StringToJSONObjectTypeConverter implements Converter<String, JSONObject> {
    public JSONObject convert(String s) {
        try {
            // For example {"a":1} gives an object with key a, and an empty string gives null
            // without reaching the parser.
            return StringUtils.isNotBlank(s) ? JSON.parseObject(s) : null;
        } catch(JSONException e) {
            throw new InvalidParamException("Invalid JSONObject [{}] Param", s, e);
        }
    }
}
