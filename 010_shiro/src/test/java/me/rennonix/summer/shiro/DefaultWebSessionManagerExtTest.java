/*
 * Checks the two ways DefaultWebSessionManagerExt carries a session id between request and
 * response. By default it uses the JSESSIONID cookie. Once a SessionIdManager is set, it uses that
 * manager instead, here one that uses an X-Session header. With the manager set, the header wins
 * over a conflicting cookie, yet a request carrying only the cookie still resolves from the
 * cookie.
 */
package me.rennonix.summer.shiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.Serializable;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.ReflectionTestUtils;

public class DefaultWebSessionManagerExtTest {

  /** keeps the session id in a header instead of a cookie. */
  static class HeaderSessionIdManager implements SessionIdManager {
    @Override
    public Serializable read(HttpServletRequest request, HttpServletResponse response,
        org.apache.shiro.web.servlet.Cookie sidCookie) {
      // Reads the id from the X-Session header; the sidCookie settings are not consulted.
      return request.getHeader("X-Session");
    }

    @Override
    public boolean write(HttpServletRequest request, HttpServletResponse response,
        org.apache.shiro.web.servlet.Cookie sidCookie) {
      // Copies the cookie's value into the header and returns true, which the write test shows
      // makes the manager skip setting the JSESSIONID cookie.
      response.setHeader("X-Session", sidCookie.getValue());
      return true;
    }
  }

  @Test
  public void sessionIdThroughCookie() {
    DefaultWebSessionManagerExt manager = new DefaultWebSessionManagerExt();
    MockHttpServletResponse response = new MockHttpServletResponse();
    manager.writeSessionIdCookie("s1", new MockHttpServletRequest(), response);
    assertEquals("s1", response.getCookie("JSESSIONID").getValue());
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.setCookies(new Cookie("JSESSIONID", "s1"));
    assertEquals("s1", manager.getSessionId(request, new MockHttpServletResponse()));
  }

  @Test
  public void sessionIdThroughSessionIdManager() {
    DefaultWebSessionManagerExt manager = new DefaultWebSessionManagerExt();
    // Sets the sessionIdManager field by reflection instead of injection.
    ReflectionTestUtils.setField(manager, "sessionIdManager", new HeaderSessionIdManager());
    MockHttpServletResponse response = new MockHttpServletResponse();
    manager.writeSessionIdCookie("s2", new MockHttpServletRequest(), response);
    assertEquals("s2", response.getHeader("X-Session"));
    assertNull(response.getCookie("JSESSIONID"));
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.addHeader("X-Session", "s2");
    // The conflicting cookie value "other" shows that the id read from the header takes
    // precedence.
    request.setCookies(new Cookie("JSESSIONID", "other"));
    assertEquals("s2", manager.getSessionId(request, new MockHttpServletResponse()));
    MockHttpServletRequest cookieOnly = new MockHttpServletRequest();
    cookieOnly.setCookies(new Cookie("JSESSIONID", "s3"));
    // With no X-Session header the manager finds nothing, and the cookie value s3 is used instead.
    assertEquals("s3", manager.getSessionId(cookieOnly, new MockHttpServletResponse()));
  }
}
