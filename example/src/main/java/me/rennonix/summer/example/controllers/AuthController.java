/*
 * Exposes login, current-user and logout endpoints that delegate to AuthService; login and me
 * return the AuthUser holding the User.
 */
package me.rennonix.summer.example.controllers;

import me.rennonix.summer.example.models.User;
import me.rennonix.summer.shiro.models.AuthUser;
import me.rennonix.summer.shiro.services.AuthService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * login, the current user and logout.
 */
@Controller
public class AuthController {
  @Autowired
  private AuthService authService;

  @RequestMapping(value = "/login", method = RequestMethod.POST)
  public AuthUser<User> login(@RequestParam String loginId, @RequestParam String password) {
    // Both parameters are required, so Spring rejects a request missing either one before this
    // method runs.
    return authService.login(loginId, password);
  }

  @RequestMapping(value = "/me", method = RequestMethod.GET)
  public AuthUser<User> me() {
    return authService.getAuthUser();
  }

  @RequestMapping(value = "/logout", method = RequestMethod.POST)
  public void logout() {
    authService.logout();
  }
}
