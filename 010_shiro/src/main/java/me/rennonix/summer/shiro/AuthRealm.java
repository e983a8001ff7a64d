package me.rennonix.summer.shiro;

import java.util.Collection;
import java.util.Collections;

import me.rennonix.summer.shiro.models.Credential;

/**
 * auth realm.
 */
public abstract class AuthRealm {
  /**
   * get principal roles.
   *
   * @param principal principal
   *
   * @return roles
   */
  public Collection<String> roles(final Object principal) {
    // By default no roles are granted. Override to return the principal's roles; duplicates are
    // merged by the realm.
    return Collections.emptyList();
  }

  /**
   * get principal permissions.
   *
   * @param principal principal
   *
   * @return permissions
   */
  public Collection<String> permissions(final Object principal) {
    // By default no permissions are granted. The returned strings are parsed as Shiro string
    // permissions.
    return Collections.emptyList();
  }

  /**
   * get principal credential.
   *
   * @param username username
   *
   * @return credential
   */
  public abstract Credential credential(Object username);

  /**
   * determine is user credential match.
   *
   * @param userCredential user credential
   * @param credential     credential
   *
   * @return is user credential match
   */
  public abstract boolean credentialMatch(
    Object userCredential,
    Credential credential
  );
}
