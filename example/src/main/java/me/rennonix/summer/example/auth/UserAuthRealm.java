/*
 * Auth realm backed by UserService: it looks up a user by login_id and checks a password by
 * hashing it with the stored salt.
 */
package me.rennonix.summer.example.auth;

import me.rennonix.summer.example.models.User;
import me.rennonix.summer.example.services.UserService;
import me.rennonix.summer.example.services.support.UserServiceSupport;
import me.rennonix.summer.mybatis.Search;
import me.rennonix.summer.shiro.AuthRealm;
import me.rennonix.summer.shiro.models.Credential;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * the users table as the auth realm.
 */
@Component
public class UserAuthRealm extends AuthRealm {
  @Autowired
  private UserService userService;

  @Override
  public Credential credential(Object username) {
    User user = userService.find(new Search("login_id", username));
    // An unknown login id yields null; otherwise the Credential carries the stored hash, the salt
    // and the User itself as extra data.
    return user != null ? new Credential(user.getPassword(), user.getSalt(), user) : null;
  }

  @Override
  public boolean credentialMatch(Object userCredential, Credential credential) {
    // Matches when hashing the submitted credential with the stored salt equals the stored hash.
    return UserServiceSupport.hash(userCredential, credential.getSalt()).equals(credential.getCredential());
  }
}
