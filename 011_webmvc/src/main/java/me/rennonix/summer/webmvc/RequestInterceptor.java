package me.rennonix.summer.webmvc;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * request interceptor.
 *
 * @see org.springframework.web.servlet.HandlerInterceptor
 *
 */
public interface RequestInterceptor extends HandlerInterceptor {
}
