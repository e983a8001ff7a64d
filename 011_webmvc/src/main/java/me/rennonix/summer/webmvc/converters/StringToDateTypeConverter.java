/*
 * Parses a request parameter holding epoch milliseconds into a Date, returning null for blank
 * input and rethrowing non-numeric text as InvalidParamException with the raw value and cause.
 */
package me.rennonix.summer.webmvc.converters;

import java.util.Date;

import me.rennonix.summer.exceptions.InvalidParamException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.convert.converter.Converter;

/**
 * Date Param Converter.
 *
 */
public class StringToDateTypeConverter implements Converter<String, Date> {

    /**
     * Param Convert.
     *
     * @param s Param
     * @return Date Value
     */
    public Date convert(String s) {
        try {
            // For example " 1000 " trims to 1000, which is one second past the epoch, while "  "
            // returns null instead of failing.
            return StringUtils.isNotBlank(s) ? new Date(Long.parseLong(s.trim())) : null;
        } catch(NumberFormatException e) {
            throw new InvalidParamException("Invalid Date [{}] Param", s, e);
        }
    }
}
