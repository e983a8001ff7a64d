package me.rennonix.summer.shiro;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.rennonix.summer.shiro.caches.SessionCache;

import org.apache.shiro.session.ExpiredSessionException;
import org.apache.shiro.session.InvalidSessionException;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionListener;
import org.apache.shiro.session.mgt.DefaultSessionKey;
import org.apache.shiro.session.mgt.SessionContext;
import org.apache.shiro.web.servlet.Cookie;
import org.apache.shiro.web.servlet.ShiroHttpServletRequest;
import org.apache.shiro.web.servlet.SimpleCookie;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;
import org.apache.shiro.web.util.WebUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

/**
 * default web session manager extension.
 */
public class DefaultWebSessionManagerExt
    extends DefaultWebSessionManager {
  private static final Logger LOG
    = LoggerFactory.getLogger(DefaultWebSessionManagerExt.class);

  @SuppressWarnings("SpringJavaAutowiringInspection")
  @Autowired(required = false)
  private SessionIdManager sessionIdManager;

  @SuppressWarnings("SpringJavaAutowiringInspection")
  @Autowired(required = false)
  private SessionCache sessionCache;

  @SuppressWarnings("SpringJavaAutowiringInspection")
  @Autowired(required = false)
  private List<SessionListener> sessionListeners;

  /**
   * An empty list guarantees validateSessions can loop over listeners without a null check. The
   * same list is registered with Shiro so it receives session events.
   */
  @PostConstruct
  void init() {
    if (sessionListeners == null) {
      sessionListeners = new LinkedList<SessionListener>();
    } else {
      LOG.info(
        "SessionListeners [{}] Found.",
        sessionListeners
      );
    }
    setSessionListeners(sessionListeners);
  }

  /**
   * Creates a session ID cookie on the response representing the
   * specified {@code session}'s ID if that cookie is not disabled
   * and if cookies are supported.
   *
   * @param session  the newly acquired session.
   * @param context  the context of the {@link #start} call that
   * triggered the acquisition.
   */
  @Override
  protected void onStart(final Session session,
      final SessionContext context) {
    // For non-HTTP contexts, neither a cookie nor the request attributes below are set.
    if (!WebUtils.isHttp(context)) {
      LOG.debug(
        "SessionContext argument is not HTTP compatible or "
        + "does not have an HTTP request/response "
        + "pair. No session ID cookie will be set.");
      return;
    }

    HttpServletRequest request
      = WebUtils.getHttpRequest(context);
    HttpServletResponse response
      = WebUtils.getHttpResponse(context);

    Serializable sessionId = session.getId();

    // Cookie writing goes through writeSessionIdCookie, so a custom SessionIdManager gets the
    // first chance to write the id.
    if (isSessionIdCookieEnabled()) {
      writeSessionIdCookie(sessionId, request, response);
    } else {
      LOG.debug("Session ID cookie is disabled.  No cookie has been "
        + "set for new session with id [{}]", sessionId);
    }

    // never rewrite session id in url
    request.removeAttribute(
      ShiroHttpServletRequest.REFERENCED_SESSION_ID_SOURCE
    );
    // but set as new
    request.setAttribute(
      ShiroHttpServletRequest.REFERENCED_SESSION_IS_NEW,
      Boolean.TRUE
    );
  }

  @Override
  protected Serializable getSessionId(
      final ServletRequest request,
      final ServletResponse response) {
    Serializable sessionId = null;
    // The custom manager is tried first. It gets a copy of the cookie template, so it cannot
    // change the shared one. The casts assume HTTP requests.
    if (sessionIdManager != null) {
      LOG.debug("Get Custom Session ID From Custom Session Manager.");
      sessionId = sessionIdManager.read(
        (HttpServletRequest) request,
        (HttpServletResponse) response,
        new SimpleCookie(
          getSessionIdCookie()
        )
      );
    }
    // A null from the custom manager falls back to Shiro's lookup from the cookie or URL.
    if (sessionId == null) {
      LOG.debug(
        "No Custom Session ID Found From Custom Session Manager, "
        + "Get Session Id From Cookie."
      );
      sessionId = super.getSessionId(request, response);
    }
    return sessionId;
  }

  /**
   * validates sessions of the session cache and notifies
   * {@link SessionListenerExt} listeners.
   */
  @Override
  public void validateSessions() {
    // With a custom session cache, only sessions reachable through it are validated, and Shiro's
    // own validation pass is skipped.
    if (sessionCache != null) {
      sessionCache.forEachSession(new SessionCache.SessionOp() {
        @Override
        public void process(final Session session) {
          Serializable sessionId = session.getId();
          LOG.debug(
            "Validate Session [{}].",
            sessionId
          );
          try {
            // validate throws for expired or stopped sessions, so listeners are asked only about
            // sessions that are still valid.
            validate(session, new DefaultSessionKey(session.getId()));
            // Every SessionListenerExt is asked in turn. Each one that reports a change triggers
            // its own onChange, so one session may be saved more than once.
            for (SessionListener listener : sessionListeners) {
              if (listener instanceof SessionListenerExt) {
                if (((SessionListenerExt) listener).onValidation(session)) {
                  LOG.info(
                    "SessionListenerExt#onValidation Updated Session [{}].",
                    sessionId
                  );
                  onChange(session);
                }
              }
            }
          } catch (InvalidSessionException e) {
            if (LOG.isInfoEnabled()) {
              LOG.info("Invalidated Session [{}] {}.",
                sessionId, e instanceof ExpiredSessionException
                ? " (Expired)" : " (Stopped)"
              );
            }
          }
        }
      });
    } else {
      LOG.debug("No Custom Session Manager Found.");
      // use super
      super.validateSessions();
    }
  }

  /**
   * Stores the Session's ID, usually as a Cookie, to associate with
   * future requests.
   *
   * @param currentId the ID of the Session to store.
   * @param request   the current executing request
   * @param response  the current executing response
   */
  void writeSessionIdCookie(
      final Serializable currentId,
      final HttpServletRequest request,
      final HttpServletResponse response) {
    // A session id is required. A null id fails here, before any cookie is built.
    Assert.notNull(currentId,
      "sessionId Cannot Be Null When Persisting For Subsequent Requests");
    String sessionId = currentId.toString();

    // Works on a copy, so setting the value does not change the shared cookie template used for
    // later sessions.
    Cookie cookie = new SimpleCookie(this.getSessionIdCookie());
    cookie.setValue(sessionId);
    // Executing the custom session id manager if setting,
    if (sessionIdManager != null) {
      // True means the custom manager wrote the id itself, so the default cookie is not written.
      // False falls through to the default cookie.
      if (sessionIdManager.write(request, response, cookie)) {
        LOG.info(
          "Custom Session ID Mananger Write Session ID Cookie [{}] For Session [{}].",
          cookie,
          sessionId
        );
        return;
      } else {
        LOG.info(
          "Custom Session ID Mananger Dose Not Write Session ID Cookie [{}] For Session [{}].",
          cookie,
          sessionId
        );
      }
    }
    // Executing the default action when return false or no custom
    // session id manager is setting,
    LOG.info(
      "Default Write Session ID Cookie [{}] For Session [{}].",
      cookie,
      sessionId
    );
    cookie.saveTo(request, response);
  }
}
