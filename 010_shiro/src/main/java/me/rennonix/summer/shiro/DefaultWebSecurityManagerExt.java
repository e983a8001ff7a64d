/*
 * Extends Shiro's web security manager so an optional AuthCallback bean is told of login success,
 * login failure and logout. Each hook calls the callback first and the default handling second, so
 * an exception from the callback skips the default step.
 */
package me.rennonix.summer.shiro;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * default web security manager extension.
 */
public class DefaultWebSecurityManagerExt
    extends DefaultWebSecurityManager {

  @SuppressWarnings("SpringJavaAutowiringInspection")
  @Autowired(required = false)
  private AuthCallback authCallback;

  @Override
  protected void onSuccessfulLogin(
      final AuthenticationToken token,
      final AuthenticationInfo info,
      final Subject subject) {
    // Receives the AuthenticationInfo produced by the realm; without a callback bean only the
    // default behavior runs.
    if (authCallback != null) {
      authCallback.onSuccessfulLogin(
        token,
        info,
        subject
      );
    }
    super.onSuccessfulLogin(
      token,
      info,
      subject
    );
  }

  @Override
  protected void onFailedLogin(
      final AuthenticationToken token,
      final AuthenticationException ae,
      final Subject subject) {
    if (authCallback != null) {
      authCallback.onFailedLogin(
        token,
        ae,
        subject
      );
    }
    super.onFailedLogin(
      token,
      ae,
      subject
    );
  }

  @Override
  protected void beforeLogout(final Subject subject) {
    // Runs ahead of the default logout handling for this subject.
    if (authCallback != null) {
      authCallback.beforeLogout(subject);
    }
    super.beforeLogout(subject);
  }
}
