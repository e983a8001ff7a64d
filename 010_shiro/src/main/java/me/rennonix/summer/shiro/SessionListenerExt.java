package me.rennonix.summer.shiro;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionListener;

/**
 * session listener with validation.
 */
public interface SessionListenerExt
    extends SessionListener {
  /**
   * on session validation, determine whether session changes.
   *
   * @param session session
   *
   * @return  determine whether session changes
   */
  boolean onValidation(Session session);
}
