package me.rennonix.summer.shiro;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.servlet.Cookie;

/**
 * session id manager.
 */
public interface SessionIdManager {
  /**
   * read session id from client.
   *
   * @param request request
   * @param response response
   * @param sidCookie session id cookie
   *
   * @return returns read session id
   */
  Serializable read(
    HttpServletRequest request,
    HttpServletResponse response,
    Cookie sidCookie
  );

  /**
   * write session id to client.
   *
   * @param request request
   * @param response response
   * @param sidCookie sessionId cookie
   *
   * @return determine is session id written
   */
  boolean write(
    HttpServletRequest request,
    HttpServletResponse response,
    Cookie sidCookie
  );
}
