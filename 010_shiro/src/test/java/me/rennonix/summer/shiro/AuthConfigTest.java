/*
 * Tests that AuthConfigFactory builds its filter and route maps in insertion order, with the user
 * filter first and any filters an AuthConfig adds placed after it. It also tests that
 * AuthExceptionResolver maps each Shiro authentication or authorization exception type to its own
 * numeric code and message.
 */
package me.rennonix.summer.shiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.Filter;

import me.rennonix.summer.webmvc.DataModel;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.ConcurrentAccessException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.web.filter.authc.AnonymousFilter;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

public class AuthConfigTest {

  @Test
  public void filtersAndRoutesInLineOrder() {
    AuthConfigFactory factory = new AuthConfigFactory();
    UserFilterExt userFilter = new UserFilterExt();
    // Sets fields by reflection instead of injection; with no authConfig set, only the user filter
    // appears.
    ReflectionTestUtils.setField(factory, "userFilter", userFilter);
    assertEquals(Arrays.asList("user"), new ArrayList<>(factory.filters().keySet()));
    Filter anon = new AnonymousFilter();
    // The AuthConfig lambda adds one filter, and the key order checked next shows that it lands
    // after user.
    ReflectionTestUtils.setField(factory, "authConfig", (AuthConfig) filters -> filters.put("open", anon));
    Map<String, Filter> filters = factory.filters();
    assertEquals(Arrays.asList("user", "open"), new ArrayList<>(filters.keySet()));
    assertSame(userFilter, filters.get("user"));
    Map<String, String> routes = factory.filterRoutings();
    // Route keys are compared as a list, so their order is checked as well as their content.
    assertEquals(Arrays.asList("/assets/**", "/z/**", "/a/**", "/m/**"), new ArrayList<>(routes.keySet()));
    assertEquals("user", routes.get("/assets/**"));
  }

  private DataModel resolve(Throwable ex) {
    return new AuthExceptionResolver().process(new DataModel(ex));
  }

  @Test
  public void authExceptionCodes() {
    // Each pair holds an exception and its expected code. The base AuthenticationException and
    // AuthorizationException both give 4010, while the subtypes get their own codes from 4011 to
    // 4015.
    Object[][] cases = {{new AuthenticationException(), 4010}, {new AuthorizationException(), 4010},
        {new UnauthenticatedException(), 4011}, {new UnknownAccountException(), 4012},
        {new IncorrectCredentialsException(), 4013}, {new ExpiredCredentialsException(), 4014},
        {new LockedAccountException(), 4015}};
    for (Object[] c : cases) {
      assertEquals(c[1], resolve((Throwable) c[0]).getCode());
    }
    // The message comes from the exception type, not its text: "No Account [x]" resolves to
    // "Unknown Account".
    assertEquals("Unknown Account", resolve(new UnknownAccountException("No Account [x]")).getMessage());
    // accept returns false for ConcurrentAccessException, an authentication exception subtype
    // outside the mapped list.
    assertFalse(new AuthExceptionResolver().accept(new ConcurrentAccessException()));
  }
}
