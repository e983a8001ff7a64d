package me.rennonix.summer.shiro;

import java.util.Map;

import javax.servlet.Filter;

/**
 * auth config.
 */
public interface AuthConfig {
  /**
   * filter name user.
   */
  public static final String FILTER_USER = "user";

  /**
   * filter name form.
   */
  public static final String FILTER_FORM = "form";

  /**
   * filter name anon.
   */
  public static final String FILTER_ANON = "anon";

  /**
   * customize filters.
   *
   * @param filters filters
   */
  void customizeFilters(Map<String, Filter> filters);
}
