/*
 * Runs login, session and logout requests through the Shiro filter chain added to MockMvc. A
 * session lives in the SessionCache and under a Redis key "USER_SESSION:" plus the user id, and
 * each test clears both afterwards. The tests check the returned user id and the cookie-to-session
 * link, and that logout removes the session. They also check login error codes, the filter's
 * replaceable denial message, and that session validation drops expired sessions without asking
 * listeners about them.
 */
package me.rennonix.summer.example.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.http.Cookie;

import me.rennonix.summer.example.controllers.AbstractControllerTest;
import me.rennonix.summer.example.forms.UserCreateForm;
import me.rennonix.summer.example.services.UserService;
import me.rennonix.summer.shiro.DefaultWebSessionManagerExt;
import me.rennonix.summer.shiro.SessionListenerExt;
import me.rennonix.summer.shiro.UserFilterExt;
import me.rennonix.summer.shiro.caches.SessionCache;
import me.rennonix.summer.webmvc.exceptions.ExceptionMessage;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionListenerAdapter;
import org.apache.shiro.session.mgt.DefaultSessionContext;
import org.apache.shiro.session.mgt.SimpleSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

public class ShiroTest extends AbstractControllerTest {
  /**
   * The user id returned for loginId "admin"; it is also part of the Redis key removed after each
   * test.
   */
  private static final String ADMIN_ID = "000000000000000000000001";

  @Autowired
  private UserService userService;
  @Autowired
  private SessionCache sessionCache;
  @Autowired
  private DefaultWebSessionManagerExt sessionManager;
  @Autowired
  private UserFilterExt userFilter;
  @Autowired
  private RedisTemplate<String, Serializable> redisTemplate;

  @Before
  public void addShiroFilter() {
    tool.mvc = MockMvcBuilders.webAppContextSetup(context)
        .addFilters(context.getBean("shiroFilter", Filter.class)).build();
  }

  /**
   * Removes cached sessions and the admin's per-user Redis key, so no session from one test is
   * still present in the next.
   */
  @After
  public void clearSessions() {
    sessionCache.clear();
    redisTemplate.delete("USER_SESSION:" + ADMIN_ID);
  }

  private ResultActions get(String url, Cookie cookie) {
    return tool.request(MockMvcRequestBuilders.get(url).cookie(cookie), params());
  }

  @Test
  public void loginSessionAndLogout() throws Exception {
    ResultActions login = tool.post("/login", params("loginId", "admin", "password", "admin"));
    tool.assertJsonValue(login, "data.userId", ADMIN_ID);
    tool.assertJsonValue(login, "data.user.loginId", "admin");
    assertFalse(json(login).getJSONObject("data").getJSONObject("user").containsKey("password"));
    Cookie cookie = login.andReturn().getResponse().getCookie("JSESSIONID");
    // The cache can find a session by user id, and that session's id is the JSESSIONID cookie
    // value.
    assertEquals(cookie.getValue(), sessionCache.findByUserId(ADMIN_ID).getId());
    assertNotNull(sessionCache.get(cookie.getValue()));
    tool.assertJsonValue(get("/me", cookie), "data.userId", ADMIN_ID);
    tool.assertSuccess(get("/users", cookie));
    // After logout the session is gone from the cache, so the same cookie on /me now yields
    // errcode 4011.
    tool.assertSuccess(tool.request(MockMvcRequestBuilders.post("/logout").cookie(cookie), params()));
    assertNull(sessionCache.get(cookie.getValue()));
    tool.assertJsonValue(get("/me", cookie), "errcode", 4011);
  }

  @Test
  public void createdUserLogsInWithItsPassword() {
    UserCreateForm form = new UserCreateForm();
    form.setLoginId("carl");
    form.setName("Carl");
    form.setPassword("pass");
    form.setCreatedBy(ADMIN_ID);
    String id = userService.create(form).getData().getId();
    tool.assertJsonValue(tool.post("/login", params("loginId", "carl", "password", "pass")), "data.userId", id);
    // clearSessions removes only the admin's key, so the new user's Redis key is deleted here.
    redisTemplate.delete("USER_SESSION:" + id);
  }

  @Test
  public void failedLoginsAndDeniedAccess() {
    // A known loginId with a wrong password gives 4013; an unknown loginId gives 4012.
    tool.assertJsonValue(tool.post("/login", params("loginId", "admin", "password", "x")), "errcode", 4013);
    tool.assertJsonValue(tool.post("/login", params("loginId", "nobody", "password", "x")), "errcode", 4012);
    tool.assertJsonValue(tool.get("/users"), "errmsg", "Access Denied, You May Need Login");
    // Replaces the filter's message source with one that formats the code, so 4011 becomes "Login
    // [4011]". The finally block sets the field back to null so the lambda does not outlive this
    // test.
    ReflectionTestUtils.setField(userFilter, "exceptionMessage", (ExceptionMessage) code -> "Login [" + code + "]");
    try {
      tool.assertJsonValue(tool.assertFail(tool.get("/users")), "errmsg", "Login [4011]");
    } finally {
      ReflectionTestUtils.setField(userFilter, "exceptionMessage", null);
    }
  }

  @Test
  public void validateSessionsDropsExpiredAndAsksListeners() {
    Serializable valid = sessionManager.start(new DefaultSessionContext()).getId();
    Serializable expired = sessionManager.start(new DefaultSessionContext()).getId();
    // Backdating the last access to time 0 and writing the session back makes it far older than
    // any timeout, so validation treats it as expired.
    SimpleSession old = (SimpleSession) sessionCache.get(expired);
    old.setLastAccessTime(new Date(0));
    sessionCache.put(old);
    List<Serializable> validated = new ArrayList<>();
    SessionListenerExt listener = new Listener(validated);
    // The listener is removed in finally, so later tests never see it even if validation throws.
    sessionManager.getSessionListeners().add(listener);
    try {
      sessionManager.validateSessions();
    } finally {
      sessionManager.getSessionListeners().remove(listener);
    }
    assertNull(sessionCache.get(expired));
    assertNotNull(sessionCache.get(valid));
    // Only the live session reaches onValidation; the expired one is dropped without the listener
    // being asked.
    assertTrue(validated.contains(valid));
    assertFalse(validated.contains(expired));
  }

  /**
   * Records each session id it is asked about. It returns false, yet the assertions show the valid
   * session is still kept.
   */
  static class Listener extends SessionListenerAdapter implements SessionListenerExt {
    private final List<Serializable> validated;

    Listener(List<Serializable> validated) {
      this.validated = validated;
    }

    @Override
    public boolean onValidation(Session session) {
      validated.add(session.getId());
      return false;
    }
  }
}
