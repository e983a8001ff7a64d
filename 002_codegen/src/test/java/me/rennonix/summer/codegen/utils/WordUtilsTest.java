/*
 * The codegen module's WordUtils splits "parseHTTPResponse" into parse, HTTP and Response, and
 * makes a run of digits a word of its own. A null input gives an empty array.
 */
package me.rennonix.summer.codegen.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WordUtilsTest {

  @Test
  public void splitAndJoinCamelCase() {
    assertArrayEquals(new String[] {"parse", "HTTP", "Response"}, WordUtils.splitToWords("parseHTTPResponse"));
    assertArrayEquals(new String[] {"user", "2", "Name"}, WordUtils.splitToWords("user2Name"));
    assertArrayEquals(new String[0], WordUtils.splitToWords(null));
    // convertCamelCase keeps each word's case, giving "user_Name". convertToCamelCase capitalises
    // each part and drops the separator, and returns null for null.
    assertEquals("user_Name", WordUtils.convertCamelCase("userName", "_"));
    assertEquals("UserName", WordUtils.convertToCamelCase("user_name", "_"));
    assertNull(WordUtils.convertToCamelCase(null, "_"));
  }
}
