package me.rennonix.summer.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * word utils.
 *
 */
public class WordUtils {

    /**
     * split to words.
     * @param text
     *          text to split, e.g. HelloWorld/helloworld, OK
     * @return
     *          splited words to be returned
     */
    public static String[] splitToWords(String text) {
        // Zero-width lookarounds split without consuming characters: HTMLParser gives HTML,
        // Parser; HelloWorld gives Hello, World; OK stays whole. Non-letter runs become their own
        // tokens, so ab_cd gives ab, _, cd.
        return StringUtils.isNotBlank(text) ? text.split(
                new StringBuilder("(?<=[A-Z])(?=[A-Z][a-z])|")
                .append("(?<=[^A-Z])(?=[A-Z])|")
                .append("(?<=[^a-zA-Z])(?=[a-z])|")
                .append("(?<=[A-Za-z])(?=[^A-Za-z])").toString()) : new String[0];
    }

    /**
     * convert camel case string to words joined by separator.
     * @param text
     *          text to convert, e.g. HelloWorld
     * @param separator
     *          word separator of converted text, e.g. _
     * @return
     *          converted text, e.g. Hello_World
     */
    public static String convertCamelCase(String text, String separator) {
        // Blank or null text yields an empty string.
        return StringUtils.join(splitToWords(text), separator);
    }


    /**
     * convert to camel case.
     * @param text
     *          text to be converted, e.g. hello_world
     * @param separator
     *          word separator of text, as regex, e.g. _
     * @return
     *          camel case text, e.g. HelloWorld
     */
    public static String convertToCamelCase(String text, String separator) {
        String strRtn = null;

        if (StringUtils.isNotBlank(text)) {
            StringBuilder sbRtn = new StringBuilder();
            // The separator is a regex, so characters such as "." need escaping.
            String[] strs = text.split(separator);
            for (String s : strs) {
                sbRtn.append(StringUtils.capitalize(s));
            }

            strRtn = sbRtn.toString();
        } else {

            // Blank or null input is returned unchanged.
            strRtn = text;
        }

        return strRtn;
    }
}
