/*
 * Formatter for Strings that prints values unchanged and parses null or empty text to null;
 * whitespace-only text is kept as it is.
 */
package me.rennonix.summer.webmvc.formatters;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.springframework.format.Formatter;

/**
 * Empty To Null Formatter.
 *
 */
public class EmptyToNullFormatter implements Formatter<String> {
    public String print(String object, Locale locale) {
        return object;
    }

    public String parse(String text, Locale locale) {
        return StringUtils.isEmpty(text) ? null : text;
    }
}
