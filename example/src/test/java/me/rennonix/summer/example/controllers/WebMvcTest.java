/*
 * Checks how the web layer answers TestController's endpoints. Thrown exceptions and bad
 * parameters become JSON with errcode and errmsg. Request parameters are converted to dates, JSON
 * arrays, objects and null text. View names and DataModel values turn into data, and files,
 * resources and byte arrays come back as downloads with the matching headers.
 */
package me.rennonix.summer.example.controllers;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import org.junit.Test;
import org.springframework.test.web.servlet.ResultActions;

public class WebMvcTest extends AbstractControllerTest {

  /**
   * Asserts the call failed with the given errcode; passing a null message skips the errmsg check.
   */
  private void assertError(String url, int code, String message) throws Exception {
    ResultActions result = tool.assertFail(tool.get(url));
    tool.assertJsonValue(result, "errcode", code);
    if (message != null) {
      tool.assertJsonValue(result, "errmsg", message);
    }
  }

  @Test
  public void errorsAnswerJson() throws Exception {
    assertError("/test/base-error", 4100, "Custom [1]");
    assertError("/test/other-error", 5000, "boom");
    assertError("/test/constraint-error", 4001, null);
    // Calling /test/params with none of its required parameters is a binding error, reported as
    // 4001.
    assertError("/test/params", 4001, null);
  }

  @Test
  public void parametersConvertedAndMapWrapped() throws Exception {
    ResultActions result = tool.get("/test/params", params("date", "1000", "array", "[1,2,3]",
        "object", "{\"a\":\"b\"}", "text", "", "raw", ""));
    tool.assertSuccess(result);
    // The handler's map is returned with errcode 0 added beside its own keys; "raw" stays "" while
    // the @EmptyToNull "text" arrives as null.
    for (Object[] kv : new Object[][] {{"time", 1000}, {"size", 3}, {"a", "b"}, {"textIsNull", true},
        {"raw", ""}, {"errcode", 0}}) {
      tool.assertJsonValue(result, (String) kv[0], kv[1]);
    }
  }

  @Test
  public void viewNamesAndDataModel() throws Exception {
    tool.assertJsonValue(tool.get("/test/data-view"), "data", "hello");
    tool.assertJsonValue(tool.get("/test/plain-view"), "data", "plain");
    tool.assertJsonValue(tool.assertFail(tool.get("/test/data-model")), "errmsg", "custom");
  }

  @Test
  public void downloads() throws Exception {
    // A File is sent as an attachment with its name in both plain and RFC 5987 form, a type
    // derived from .txt, and its 5-byte length.
    tool.get("/test/file")
        .andExpect(header().string("Content-Disposition", "attachment; filename=\"report.txt\"; filename*=utf-8''report.txt"))
        .andExpect(header().string("Content-Type", "text/plain"))
        .andExpect(header().longValue("Content-Length", 5))
        .andExpect(content().string("12345"));
    tool.get("/test/resource")
        .andExpect(header().doesNotExist("Content-Disposition"))
        .andExpect(header().string("Content-Type", "application/octet-stream"))
        .andExpect(content().string("abc"));
    // A byte array gets a Content-Length of 4 from "abcd".
    tool.get("/test/bytes").andExpect(header().longValue("Content-Length", 4)).andExpect(content().string("abcd"));
    tool.get("/test/resource-model")
        .andExpect(header().string("Content-Disposition", "attachment; filename=\"a%20b.html\"; filename*=utf-8''a%20b.html"))
        .andExpect(header().string("Content-Type", "text/html"))
        .andExpect(content().string("ab"));
  }
}
