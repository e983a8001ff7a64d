/*
 * Maps Shiro authentication and authorization exceptions to numeric error codes and messages for
 * the shared exception resolver. accept decides whether this resolver handles a throwable, and the
 * two getters then read the code and the message from the same static table.
 */
package me.rennonix.summer.shiro;

import java.util.HashMap;
import java.util.Map;

import me.rennonix.summer.webmvc.exceptions.DefaultExceptionResolver;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.shiro.ShiroException;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;
import org.springframework.core.annotation.Order;

/**
 * auth exception resolver.
 */
@Order(8)
public class AuthExceptionResolver
    extends DefaultExceptionResolver {
  private static final Map<
    Class<? extends ShiroException>, Pair<Integer, String>
  > EXCEPTIONS_MAP = new HashMap<
    Class<? extends ShiroException>, Pair<Integer, String>
  >() {
    /** serial version uid. */
    private static final long serialVersionUID
      = 1L;

    {
      // The two general exceptions share 4010, while the more specific ones get 4011 to 4015.
      put(AuthenticationException.class, pair(4010, "Authentication Exception"));
      put(AuthorizationException.class, pair(4010, "Authorization Exception"));
      put(UnauthenticatedException.class, pair(4011, "Unauthenticated"));
      put(UnknownAccountException.class, pair(4012, "Unknown Account"));
      put(IncorrectCredentialsException.class,
        pair(4013, "Incorrect Credentials"));
      put(ExpiredCredentialsException.class,
        pair(4014, "Expired Credentials"));
      put(LockedAccountException.class, pair(4015, "Locked Account"));
    }

    private Pair<Integer, String> pair(
        final Integer code, final String msg) {
      return ImmutablePair.of(code, msg);
    }
  };

  @Override
  public boolean accept(final Throwable ex) {
    // Lookup is by exact runtime class, so a subclass not listed here is not accepted even when a
    // parent class is listed.
    return EXCEPTIONS_MAP.containsKey(ex.getClass());
  }

  @Override
  protected Object getErrorCode(final Throwable ex) {
    // Assumes accept returned true for this throwable, since the table has entries only for the
    // listed classes.
    return EXCEPTIONS_MAP.get(ex.getClass())
      .getKey();
  }

  @Override
  protected Object getErrorMessage(
      final Throwable ex, final Object code) {
    // The code argument is not used; the message comes from the table, so LockedAccountException
    // gives Locked Account.
    return EXCEPTIONS_MAP.get(ex.getClass())
      .getValue();
  }
}
