/*
 * Keeps Shiro sessions in one Redis hash and links each user to a session. The hash key is the
 * prefix, AUTH_SESSION by default, and its fields are session ids. Each user also gets a plain
 * string key, USER_SESSION:<userId>, that holds their current session id. A lookup by user reads
 * that key to get the session id, then reads the session from the hash. putUserSession writes only
 * the user-to-id link, so the session must also be stored with put before findUserSession can
 * return it.
 */
package me.rennonix.summer.shiro.caches.support;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.rennonix.summer.shiro.caches.SessionCache;
import me.rennonix.summer.shiro.models.AuthUser;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.cache.CacheException;
import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.util.Assert;

/**
 * stores sessions in a redis hash keyed by session id,
 * and maps user id to session id
 */
public class UserIdKeyRedisSessionCache implements SessionCache {
    private static final Logger log = LoggerFactory.getLogger(UserIdKeyRedisSessionCache.class);

    protected static final String AUTH_USER_SESSION_ID_PREFIX = "AUTH_USER_SESSION_ID:";

    @Autowired
    protected RedisTemplate<String, Serializable> redisTpl;
    /**
     * Names the Redis hash that holds every session of this cache. Instances with different
     * prefixes keep separate sessions, but they share the USER_SESSION keys.
     */
    protected String prefix;

    // 30 min
    @Value("${offline.session.timeout.minutes:30}")
    protected long offlineSessionTimeoutMinutes;
    @Value("${offline.session.message:登录失效，账户在其他终端登录}")
    protected String offlineSessionMessage;

    public UserIdKeyRedisSessionCache() {
        this("AUTH_SESSION");
    }

    public UserIdKeyRedisSessionCache(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Session get(Serializable sessionId) {
        log.info("Redis Session Cache Get [{}].", sessionId);
        // Returns null when the hash has no field for this id.
        Session session = hashOp().get(prefix, sessionId);
        log.debug("Session [{}] Found.", session);
        return session;
    }

    @Override
    public Session put(Session session) {
        // Uses the session's own id as the hash field, so put(s) and get(s.getId()) address the
        // same entry.
        return put(session.getId(), session);
    }

    @Override
    public Session put(Serializable sessionId, Session session) {
        log.info("Redis Session Cache Put [{}:{}:{}].", prefix, sessionId, session);
        hashOp().put(prefix, sessionId, session);
        return session;
    }

    @Override
    public Session remove(Serializable sessionId) {
        log.info("Redis Session Cache Remove [{}].", sessionId);
        // The exception is never thrown; it only carries the caller's stack trace into the debug
        // log.
        if (log.isDebugEnabled()) {
            log.debug("Remove Session Call Stack.", new Exception("Remove Session Call Stack"));
        }
        // Reading first lets the removed session be returned. When nothing is stored, no delete is
        // sent and null comes back. The USER_SESSION link is left in place, so findUserSession for
        // that user afterwards finds no session and returns null.
        Session session = get(sessionId);
        if (session != null) {
            log.info("Redis Session Cache Remove [{}].", session);
            hashOp().delete(prefix, sessionId);
        }
        return session;
    }

    @Override
    public void clear() throws CacheException {
        log.info("Redis Session Cache Clear [{}].", prefix);
        // Deleting the hash key drops every session under this prefix at once. The per-user
        // USER_SESSION keys are separate keys and remain.
        redisTpl.delete(prefix);
    }

    @Override
    public int size() {
        Long size = hashOp().size(prefix);
        log.info("Redis Session Cache [{}] Size [{}].", prefix, size);
        // A null count from the template is reported as an empty cache.
        return size != null
               ? size.intValue()
               : 0;
    }

    @Override
    public Set<Serializable> keys() {
        Set<Serializable> sessionKeys = hashOp().keys(prefix);
        log.info("Get Session Keys [{}].", sessionKeys);
        return sessionKeys;
    }

    @Override
    public Collection<Session> values() {
        List<Session> sessions = hashOp().values(prefix);
        log.info("Get All Sessions [{}].", sessions);
        return sessions;
    }

    @Override
    public void forEachSession(SessionOp op) {
        // The pattern * matches every field, so each stored session is visited. The cursor pages
        // through the hash with HSCAN and is closed by try-with-resources even if op throws.
        try (Cursor<Map.Entry<Serializable, Session>> cursor = scan("*")) {
            while (cursor.hasNext()) {
                op.process(cursor.next().getValue());
            }
        }
    }

    @Override
    public Session findByUserId(String userId) {
        return findUserSession(userId);
    }

    @Override
    public Session findUserSession(String userId) {
        // Returns null if the user has no link, or if the linked session is gone from the hash.
        log.debug("Find Session By User Id [{}].", userId);
        // get session id by user id
        Serializable sessionId = redisTpl.opsForValue()
            .get(userSessionKey(userId));
        Session session = null;
        if (sessionId != null) {
            log.debug("User [{}] Session Id [{}] Found.", userId, sessionId);
            session = get(sessionId);
            log.info("User [{}] Session [{}] Found.", userId, session);
        }
        return session;
    }

    @Override
    public Session putUserSession(Session session) {
        log.info("Put User Session [{}].", session);
        // The user id comes from the attribute that AuthUser.save puts in the session. A session
        // without that attribute fails here with IllegalStateException.
        AuthUser<?> authUser = AuthUser.get(session);
        Assert
            .state(authUser != null,
                   "Auth User Not Found In Session");
        String userId = authUser.getUserId();
        Assert
            .state(StringUtils.isNotBlank(userId),
                   "Session Auth User Id Could Not Be Blank");
        log.info("Put User [{}] Session [{}].", userId, session);
        // Each user maps to one session id, so a later call for the same user replaces the earlier
        // id. No expiry is set on this key.
        redisTpl.opsForValue().set(userSessionKey(userId), session.getId());
        return session;
    }

    protected HashOperations<String, Serializable, Session> hashOp() {
        return redisTpl.opsForHash();
    }

    /**
     * Callers must close the returned cursor, as forEachSession does.
     */
    protected Cursor<Map.Entry<Serializable, Session>> scan(String pattern) {
        log.debug("Redis Hash Scan Pattern [{}].", pattern);
        Cursor<Map.Entry<Serializable, Session>> cursor = hashOp()
            .scan(prefix,
                  ScanOptions.scanOptions()
                      .match(pattern)
                      .build());
        log.debug("Hash Scan Result [{}].", cursor);
        return cursor;
    }

    /**
     * This key does not include prefix.
     */
    protected String userSessionKey(String userId) {
        return "USER_SESSION:" + userId;
    }

}
