package me.rennonix.summer.shiro.services;

import me.rennonix.summer.shiro.models.AuthUser;

import org.apache.shiro.session.Session;

/**
 * 
 * Authentication service
 *
 */
public interface AuthService {

  /**
   * Login.
   *
   * @param loginId   login id
   * @param password  password
   * @return authenticated user
   */
  <U> AuthUser<U> login(String loginId, String password);

  /**
   * Login.
   *
   * @param loginId    login id
   * @param password   password
   * @param rememberMe remember session
   * @return authenticated user
   */
  <U> AuthUser<U> login(String loginId, String password, boolean rememberMe);

  /**
   * Logout.
   */
  void logout();

  /**
   * Get authenticated user.
   *
   * @return authenticated user
   */
  <U> AuthUser<U> getAuthUser();

  /**
   * Whether authenticated.
   *
   * @return authenticated or not
   */
  boolean isAuthenticated();

  /**
   * Get session.
   *
   * @return session
   */
  Session getSession();
}
