/*
 * Configures Shiro's cache-backed session DAO to keep active sessions in one store and to give new
 * sessions random UUID ids. After injection, init picks the store, either an injected Cache bean
 * or an in-memory map, and installs a cache manager that hands out that store.
 */
package me.rennonix.summer.shiro;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import me.rennonix.summer.sequence.IdSequence;

import org.apache.shiro.cache.AbstractCacheManager;
import org.apache.shiro.cache.Cache;
import org.apache.shiro.cache.CacheException;
import org.apache.shiro.cache.MapCache;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.EnterpriseCacheSessionDAO;
import org.apache.shiro.session.mgt.eis.JavaUuidSessionIdGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * session dao support.
 */
public class SessionDAOSupport
    extends EnterpriseCacheSessionDAO {
  private static final Logger LOG
    = LoggerFactory.getLogger(SessionDAOSupport.class);

  @SuppressWarnings("SpringJavaAutowiringInspection")
  @Autowired(required = false)
  private Cache<Serializable, Session> sessionCache;

  @Autowired
  private IdSequence idSeq;

  @PostConstruct
  void init() {
    // Without a Cache bean, sessions live in a ConcurrentHashMap inside this JVM only.
    if (sessionCache == null) {
      LOG.info("No Custom Session Store Found, Use Map Cache.");
      sessionCache = new MapCache<Serializable, Session>(
        "shiro-activeSessionCache",
        new ConcurrentHashMap<Serializable, Session>()
      );
    } else {
      LOG.info(
        "Use Custom Session Cache [{}].",
        sessionCache
      );
    }
    // apply cache
    setCacheManager(new AbstractCacheManager() {
      @Override
      protected Cache<Serializable, Session> createCache(
          final String name) throws CacheException {
        // keep same cache for all sessions
        LOG.info(
          "Create Session Cache [{}] Result [{}].",
          name,
          sessionCache
        );
        // Returns the same store whatever name is requested, so the DAO always reads and writes
        // the chosen cache.
        return sessionCache;
      }
    });
    // generate session ids as random uuids
    setSessionIdGenerator(new JavaUuidSessionIdGenerator());
  }
}
