/*
 * Adapts an application-supplied AuthRealm to Shiro's AuthorizingRealm. Authentication looks up
 * the stored credential by username and wraps it in an AuthInfo; Shiro then passes that AuthInfo
 * to the matcher set in the constructor, which rebuilds a Credential and asks AuthRealm to compare
 * it with the submitted credentials. Authorization collects roles and permissions from the same
 * AuthRealm, cached per primary principal.
 */
package me.rennonix.summer.shiro;

import java.util.HashSet;

import me.rennonix.summer.shiro.models.AuthInfo;
import me.rennonix.summer.shiro.models.Credential;
import me.rennonix.summer.shiro.models.SerializableByteSource;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.credential.SimpleCredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

/**
 * authorizing realm support.
 */
public class AuthorizingRealmSupport
    extends AuthorizingRealm {
  private static final Logger LOG
    = LoggerFactory.getLogger(AuthorizingRealmSupport.class);

  @SuppressWarnings("SpringJavaAutowiringInspection")
  @Autowired(required = false)
  private AuthRealm authRealm;

  /**
   * ctor.
   */
  public AuthorizingRealmSupport() {
    // delegate credential matching to the auth realm
    setCredentialsMatcher(new SimpleCredentialsMatcher() {
      @Override
      public boolean doCredentialsMatch(final AuthenticationToken authcToken,
          final AuthenticationInfo authcInfo) {
        // The cast relies on doGetAuthenticationInfo below always returning an AuthInfo for this
        // realm.
        final AuthInfo authInfo = (AuthInfo) authcInfo;
        // Salt and extra data travel from the stored Credential through AuthInfo and back, so
        // AuthRealm compares against the values it returned from credential.
        return authRealm.credentialMatch(authcToken.getCredentials(),
          new Credential(
            authInfo.getCredentials(),
            authInfo.getCredentialsSalt(),
            authInfo.getExtra()
          )
        );
      }
    });
  }

  /**
   * get user auth info.
   *
   * @param token user token
   * @return auth info
   * @throws AuthenticationException on exception
   */
  @Override
  protected AuthenticationInfo doGetAuthenticationInfo(
      final AuthenticationToken token) throws AuthenticationException {
    Object username = token.getPrincipal();
    // A token with no principal fails here with IllegalStateException before AuthRealm is
    // consulted.
    Assert.state(username != null,
      "Null Username Is Not Allowed"
    );
    LOG.info("Login [{}].", username);
    final Credential credential
      = authRealm.credential(username);
    // A null credential means no such account and becomes UnknownAccountException, which
    // AuthExceptionResolver maps to code 4012.
    if (credential != null) {
      // The salt is wrapped as a SerializableByteSource, and the credential's extra object is set
      // on the AuthInfo for the matcher.
      return (new AuthInfo(
        username,
        credential.getCredential(),
        new SerializableByteSource(
          ByteSource.Util.bytes(credential.getSalt())
        ),
        getName()
      ))
        .setExtra(credential.getExtra());
    } else {
      throw new UnknownAccountException(
        "No Account [" + username + "] Found"
      );
    }
  }

  /**
   * retrieve AuthorizationInfo for the given principals.
   *
   * @param principals the primary identifying principals of the
   * AuthorizationInfo that should be retrieved.
   *
   * @return the AuthorizationInfo associated with this principals.
   */
  @Override
  protected AuthorizationInfo doGetAuthorizationInfo(
      final PrincipalCollection principals) {
    Assert.state(principals != null,
      "Principals Could Not Be Null"
    );
    Object principal = this.getAvailablePrincipal(principals);
    SimpleAuthorizationInfo authInfo = null;
    // With no available principal the method returns null, so the subject gets no roles or
    // permissions.
    if (principal != null) {
      // Roles are placed in a HashSet, which drops duplicates.
      authInfo = new SimpleAuthorizationInfo(
        new HashSet<String>(authRealm.roles(principal))
      );
      authInfo.addStringPermissions(
        authRealm.permissions(principal)
      );
    }
    return authInfo;
  }

  @Override
  protected Object getAuthorizationCacheKey(
      final PrincipalCollection principals) {
    // Caches authorization info under the primary principal itself, here the username, instead of
    // the whole principal collection.
    return this.getAvailablePrincipal(principals);
  }
}
