package me.rennonix.summer.codegen.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * word utils.
 */
public class WordUtils {

  /**
   * split to words.
   * @param str str
   * @return array
   */
  public static String[] splitToWords(String str) {
    // Splits at case changes and letter/non-letter edges while keeping acronyms together:
    // "parseHTTPResponse" gives parse, HTTP, Response, and "user2Name" gives user, 2, Name. Blank
    // or null gives an empty array.
    return StringUtils.isNotBlank(str)
        ? str.split(new StringBuilder("(?<=[A-Z])(?=[A-Z][a-z])|")
          .append("(?<=[^A-Z])(?=[A-Z])|")
          .append("(?<=[^a-zA-Z])(?=[a-z])|")
          .append("(?<=[A-Za-z])(?=[^A-Za-z])")
          .toString()) : new String[0];
  }

  /**
   * camel case to words joined by separator.
   * @param str str
   * @param separator separator
   * @return str
   */
  public static String convertCamelCase(String str, String separator) {
    // Case is kept, so ("userName", "_") gives "user_Name"; null gives "".
    return StringUtils.join(splitToWords(str), separator);
  }

  /**
   * to camel case.
   * @param str str
   * @param separator separator
   * @return str
   */
  public static String convertToCamelCase(String str, String separator) {
    String strRtn = null;
    if (StringUtils.isNotBlank(str)) {
      StringBuilder sbRtn = new StringBuilder();
      // separator is a regex; only each piece's first letter is raised: ("user_name", "_") gives
      // "UserName".
      for (String s : str.split(separator)) {
        sbRtn.append(StringUtils.capitalize(s));
      }
      strRtn = sbRtn.toString();
    } else {
      // Blank input, null included, is returned unchanged.
      strRtn = str;
    }
    return strRtn;
  }
}
