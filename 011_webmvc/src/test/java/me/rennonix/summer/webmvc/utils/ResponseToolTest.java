/*
 * Checks the view-name prefixes ResponseTool produces, and the content type and body its JSON and
 * text writers set.
 */
package me.rennonix.summer.webmvc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public class ResponseToolTest {

  private final ResponseTool tool = new ResponseTool();

  @Test
  public void viewNames() {
    assertEquals("data:x", tool.data("x"));
    assertEquals("jsp:a", tool.jsp("a"));
    assertEquals("ftl:a", tool.ftl("a"));
    // The ModelAndView overloads prefix the existing view name and return a ModelAndView.
    assertEquals("jsp:v", tool.jsp(new ModelAndView("v")).getViewName());
    assertEquals("ftl:v", tool.ftl(new ModelAndView("v")).getViewName());
    assertEquals("redirect:/a", tool.redirect("/a"));
    assertEquals("forword:/a", tool.forward("/a"));
  }

  @Test
  public void writers() throws Exception {
    MockHttpServletResponse json = new MockHttpServletResponse();
    // The non-ASCII é comes back intact and the content type carries charset=utf-8, so the body is
    // written as UTF-8.
    tool.writeJSON(json, "{\"a\":\"é\"}");
    assertEquals("application/json;charset=utf-8", json.getContentType());
    assertEquals("{\"a\":\"é\"}", json.getContentAsString());
    MockHttpServletResponse text = new MockHttpServletResponse();
    tool.writeText(text, "t");
    assertEquals("text/plain;charset=utf-8", text.getContentType());
    assertEquals("t", text.getContentAsString());
  }
}
