/*
 * splitToWords breaks text at case changes but keeps uppercase runs together, so "HTMLParser"
 * becomes HTML and Parser. It keeps "_" as its own word and returns no words for blank input.
 * convertCamelCase joins the words with a separator without changing case, and convertToCamelCase
 * splits on a regex and capitalises each part.
 */
package me.rennonix.summer.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WordUtilsTest {

    @Test
    public void splitAndJoinCamelCase() {
        assertArrayEquals(new String[] {"HTML", "Parser"}, WordUtils.splitToWords("HTMLParser"));
        assertArrayEquals(new String[] {"ab", "_", "cd"}, WordUtils.splitToWords("ab_cd"));
        assertArrayEquals(new String[0], WordUtils.splitToWords(" "));
        assertEquals("date_Created", WordUtils.convertCamelCase("dateCreated", "_"));
        // Null input gives "" from convertCamelCase but null from convertToCamelCase.
        assertEquals("", WordUtils.convertCamelCase(null, "_"));
        assertEquals("HelloWorld", WordUtils.convertToCamelCase("hello_world", "_"));
        // The separator is a regex, hence "\\." to split on a literal dot.
        assertEquals("AB", WordUtils.convertToCamelCase("a.b", "\\."));
        assertNull(WordUtils.convertToCamelCase(null, "_"));
    }
}
