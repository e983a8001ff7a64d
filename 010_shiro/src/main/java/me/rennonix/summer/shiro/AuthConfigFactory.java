/*
 * Builds the two maps that configure Shiro web filters: filter names to filter instances, and URL
 * patterns to filter chain definitions. The filter map starts with the injected user filter under
 * the user name, and an optional AuthConfig bean may then add or replace entries. The routing map
 * starts with an anonymous rule for assets, then appends entries from the classpath resource
 * /shiro/auth.properties in file order.
 */
package me.rennonix.summer.shiro;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.Filter;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * auth config factory.
 */
public class AuthConfigFactory {
  private static final Logger LOG
    = LoggerFactory.getLogger(AuthConfigFactory.class);

  @SuppressWarnings("SpringJavaAutowiringInspection")
  @Autowired(required = false)
  private AuthConfig authConfig;

  @Autowired
  private UserFilterExt userFilter;

  /**
   * get filters.
   *
   * @return configured filters, keys are filter names, values are filters
   */
  public Map<String, Filter> filters() {
    final Map<String, Filter> filters = new LinkedHashMap<>();
    filters.put(
      AuthConfig.FILTER_USER,
      userFilter
    );
    // Without an AuthConfig bean only the user filter is registered; a customizer that puts the
    // user key replaces it.
    if (authConfig != null) {
      authConfig.customizeFilters(filters);
    }
    LOG.info("Auth Filters [{}].", filters);
    return filters;
  }

  /**
   * filter routings.
   *
   * @return configured filter routings
   */
  public Map<String, String> filterRoutings() {
    final Map<String, String> routings = new LinkedHashMap<>();
    // assets are accessible anonymously
    routings.put(
      "/assets/**",
      AuthConfig.FILTER_ANON
    );
    final InputStream authIn
      = AuthConfigFactory.class.getResourceAsStream(
        "/shiro/auth.properties"
      );
    // A missing resource is not an error, and only the assets rule is returned.
    if (authIn != null) {
      final Properties props = new OrderedProperties();
      try {
        props.load(authIn);
      } catch (IOException ex) {
        throw new IllegalStateException(
          "Load Auth Config Error Caused",
          ex
        );
      } finally {
        IOUtils.closeQuietly(authIn);
      }
      for (final String name : props.stringPropertyNames()) {
        routings.put(
          // line order is filter chain order
          name,
          props.getProperty(name)
        );
      }
    }
    LOG.info("Auth Filter Routings [{}].", routings);
    return routings;
  }

  /**
   * Properties.load calls put once per entry, so recording keys in a LinkedHashSet lets keySet and
   * stringPropertyNames return them in file order; a repeated key keeps its first position.
   */
  static class OrderedProperties extends Properties {
    /**
     * serial version uid.
     */
    private static final long serialVersionUID
      = 1L;

    /**
     * keys by keep key order.
     */
    private final Set<String> keys
      = new LinkedHashSet<>();

    @Override
    public Object put(final Object k, final Object v) {
      keys.add((String) k);
      return super.put(k, v);
    }

    @Override
    public Set keySet() {
      return keys;
    }
    @Override
    public Set<String> stringPropertyNames() {
      return keys;
    }
  }
}
