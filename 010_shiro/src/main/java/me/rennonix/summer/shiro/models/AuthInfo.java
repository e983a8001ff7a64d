package me.rennonix.summer.shiro.models;

import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;

/**
 * 
 * Authentication info.
 * 
 *
 */
public class AuthInfo extends SimpleAuthenticationInfo {
  private static final long serialVersionUID = 1L;

  /**
   * Extra info.
   */
  private Object extra;

  /**
   * Constructor.
   * 
   * @param principal         user principal
   * @param hashedCredentials user hashed credentials
   * @param credentialsSalt   credentials salt
   * @param realmName         realm name
   */
  public AuthInfo(Object principal,
                  Object hashedCredentials,
                  ByteSource credentialsSalt,
                  String   realmName) {
    // Salt is kept with the hashed credentials so Shiro's salted credentials matcher can hash the
    // submitted password with the same salt before comparing.
    super(principal, hashedCredentials, credentialsSalt, realmName);
  }

  /**
   * Constructor.
   * 
   * @param principal   user principal
   * @param credentials user credentials
   * @param realmName   realm name
   */
  public AuthInfo(Object principal, Object credentials, String realmName) {
    super(principal, credentials, realmName);
  }


  /**
   * Constructor.
   * 
   * @param principals user principal collection
   * @param hashedCredentials user hashed password
   * @param credentialsSalt   hash salt
   */
  public AuthInfo(PrincipalCollection principals,
                  Object              hashedCredentials,
                  ByteSource          credentialsSalt
  ) {
    // Realm names come from the principal collection here, since no realm name is passed.
    super(principals, hashedCredentials, credentialsSalt);
  }

  /**
   * Constructor.
   * 
   * @param principals  user principal collection
   * @param credentials user credentials
   */
  public AuthInfo(PrincipalCollection principals, Object credentials) {
    super(principals, credentials);
  }

  /**
   * {@link #extra} getter.
   */
  public Object getExtra() {
    return extra;
  }

  /**
   * {@link #extra} setter.
   * 
   * @param extra new extra value
   */
  public AuthInfo setExtra(Object extra) {
    // Returns this so the extra value can be chained onto a constructor call.
    this.extra = extra;
    return this;
  }
}
