/*
 * Shiro login callback that, on a successful login, stores the logged-in user in the session and
 * registers that session under the user's id. Failed logins and logouts do nothing.
 */
package me.rennonix.summer.example.auth;

import me.rennonix.summer.example.models.User;
import me.rennonix.summer.example.services.UserService;
import me.rennonix.summer.shiro.AuthCallback;
import me.rennonix.summer.shiro.caches.SessionCache;
import me.rennonix.summer.shiro.models.AuthInfo;
import me.rennonix.summer.shiro.models.AuthUser;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * keeps the logged-in user in the session.
 */
@Component
public class UserAuthCallback implements AuthCallback {
  @Autowired
  private UserService userService;
  @Autowired
  private SessionCache sessionCache;

  @Override
  public void onSuccessfulLogin(AuthenticationToken token, AuthenticationInfo authInfo, Subject subject) {
    // The casts require authInfo to be an AuthInfo whose extra value is a User; anything else
    // throws ClassCastException.
    User user = (User) ((AuthInfo) authInfo).getExtra();
    AuthUser<User> authUser = new AuthUser<>();
    authUser.setUserId(user.getId());
    // The session holds the view model's data rather than the raw User object.
    authUser.setUser(userService.toViewModel(user).getData());
    Session session = subject.getSession();
    // save must come before putUserSession, which reads the user id from the session and throws
    // IllegalStateException when no AuthUser has been saved.
    authUser.save(session);
    sessionCache.putUserSession(session);
  }

  @Override
  public void onFailedLogin(AuthenticationToken token, AuthenticationException ex, Subject subject) {
  }

  @Override
  public void beforeLogout(Subject subject) {
  }
}
