package me.rennonix.summer.shiro;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.Subject;

/**
 * auth callback.
 */
public interface AuthCallback {
  /**
   * On successful login.
   *
   * @param token       auth token
   * @param authInfo    auth info
   * @param subject     subject
   */
  void onSuccessfulLogin(AuthenticationToken token,
      AuthenticationInfo authInfo, Subject subject);

  /**
   * On failed login.
   *
   * @param token       auth token
   * @param ex          exception
   * @param subject     subject
   */
  void onFailedLogin(AuthenticationToken token,
      AuthenticationException ex, Subject subject);

  /**
   * Before logout.
   *
   * @param subject     subject
   */
  void beforeLogout(Subject subject);
}
