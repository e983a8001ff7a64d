/*
 * Runs login, logout and user lookup through Shiro's current subject. The user comes from the
 * subject's session through AuthUser.get, and login reads it the same way once Subject.login
 * returns. Session lookups never create a session.
 */
package me.rennonix.summer.shiro.services.support;

import me.rennonix.summer.shiro.models.AuthUser;
import me.rennonix.summer.shiro.services.AuthService;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.session.Session;

/**
 * 
 * Authentication service support
 *
 */
public class AuthServiceSupport implements AuthService {

  @Override
  public void logout() {
    SecurityUtils.getSubject().logout();
  }

  @Override
  public <U> AuthUser<U> getAuthUser() {
    Session session = getSession();
    // A subject with no session gets null from getSession, which counts as unauthenticated.
    if (session == null) {
      throw new UnauthenticatedException();
    }
    AuthUser<U> user = AuthUser.<U>get(session);
    if (user == null) {
      throw new UnauthenticatedException();
    }
    return user;
  }

  @Override
  public boolean isAuthenticated() {
    Session session = getSession();
    // Unlike getAuthUser, a missing session or user gives false instead of throwing.
    AuthUser<?> user = null;
    if (session != null) {
      user = AuthUser.get(session);
    }
    return user != null;
  }

  @Override
  public Session getSession() {
    // false stops Shiro from creating a session just to check for one.
    return SecurityUtils.getSubject().getSession(false);
  }

  @Override
  public <U> AuthUser<U> login(String loginId, String password) {
    return login(loginId, password, false);
  }

  @Override
  public <U> AuthUser<U> login(String loginId,
                               String password,
                               boolean rememberMe) {
    SecurityUtils.getSubject().login(
      new UsernamePasswordToken(
        loginId,
        password,
        rememberMe
      )
    );
    // Shiro's Subject.login throws on failed authentication, so this runs only after success; it
    // still throws UnauthenticatedException if the session holds no AuthUser.
    return getAuthUser();
  }
}
