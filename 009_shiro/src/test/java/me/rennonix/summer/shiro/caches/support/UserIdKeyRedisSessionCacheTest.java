/*
 * Exercises UserIdKeyRedisSessionCache against a live Redis server reached through a pooled Jedis
 * connection factory. The host and port come from the redis.host and redis.port system properties,
 * defaulting to localhost and 6379. Each test gets a fresh cache and template from setUp, and
 * tearDown clears the cache, deletes the user-session key for u1 and destroys the factory. The
 * tests cover storing sessions by id, mapping a user id to a session through AuthUser data saved
 * in the session, the failure when no AuthUser is present, and AuthUser's attribute helpers.
 */
package me.rennonix.summer.shiro.caches.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.rennonix.summer.shiro.models.AuthUser;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SimpleSession;
import org.apache.shiro.util.ThreadContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisClientConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

public class UserIdKeyRedisSessionCacheTest {

    private JedisConnectionFactory factory;
    private UserIdKeyRedisSessionCache cache;

    @Before
    public void setUp() {
        GenericObjectPoolConfig<?> pool = new GenericObjectPoolConfig<>();
        // Caps the pool at two connections and makes a borrow wait at most two seconds, so a test
        // that holds connections without returning them fails quickly.
        pool.setMaxTotal(2);
        pool.setMaxWait(Duration.ofSeconds(2));
        factory = new JedisConnectionFactory(new RedisStandaloneConfiguration(
            System.getProperty("redis.host", "localhost"), Integer.getInteger("redis.port", 6379)),
            JedisClientConfiguration.builder().usePooling().poolConfig(pool).build());
        // The factory must be initialised before the template uses it; the template likewise needs
        // its own afterPropertiesSet once the key serializer is set.
        factory.afterPropertiesSet();
        RedisTemplate<String, Serializable> tpl = new RedisTemplate<>();
        tpl.setConnectionFactory(factory);
        // Keys are written as UTF-8 strings, while values keep the template's default serializer.
        tpl.setKeySerializer(StringRedisSerializer.UTF_8);
        tpl.afterPropertiesSet();
        cache = new UserIdKeyRedisSessionCache("SESSION_CACHE_TEST");
        // The template is assigned straight to the field because the cache is built here without a
        // container to inject it.
        cache.redisTpl = tpl;
    }

    @After
    public void tearDown() {
        cache.clear();
        // Also deletes the user-session key for u1 written by mapsUserIdToSession, so a later run
        // does not start with it.
        cache.redisTpl.delete(cache.userSessionKey("u1"));
        factory.destroy();
    }

    private SimpleSession session(String id) {
        SimpleSession session = new SimpleSession();
        session.setId(id);
        return session;
    }

    @Test
    public void storesSessionsInOneHash() {
        cache.put(session("s1"));
        // Both put forms are used: one takes the key from the session's id, the other takes an
        // explicit key.
        cache.put("s2", session("s2"));
        assertEquals("s1", cache.get("s1").getId());
        assertEquals(2, cache.size());
        assertEquals(new HashSet<Serializable>(Arrays.asList("s1", "s2")), cache.keys());
        assertEquals(2, cache.values().size());
        // Repeats forEachSession three times so each pass, not just the first, must visit exactly
        // the stored ids.
        for (int i = 0; i < 3; i++) {
            Set<Serializable> seen = new HashSet<>();
            cache.forEachSession(s -> seen.add(s.getId()));
            assertEquals(cache.keys(), seen);
        }
        assertEquals("s1", cache.remove("s1").getId());
        assertNull(cache.get("s1"));
        // Removing an id that is already gone returns null instead of throwing.
        assertNull(cache.remove("s1"));
        cache.clear();
        assertEquals(0, cache.size());
    }

    @Test
    public void mapsUserIdToSession() {
        SimpleSession session = session("s3");
        AuthUser<String> authUser = new AuthUser<>();
        authUser.setUserId("u1");
        authUser.setUser("ann");
        // save writes the AuthUser into the session before it is cached, which lets putUserSession
        // read the user id u1 from it.
        authUser.save(session);
        cache.put(session);
        // putUserSession hands back the very session instance it was given.
        assertSame(session, cache.putUserSession(session));
        Session found = cache.findUserSession("u1");
        assertEquals("s3", found.getId());
        assertEquals("ann", AuthUser.<String>get(found).getUser());
        assertEquals("s3", cache.findByUserId("u1").getId());
        // A user id with no mapped session gives null.
        assertNull(cache.findUserSession("nobody"));
        cache.remove("s3");
        // Once the session is removed by id, the lookup for u1 returns null, so the user mapping
        // does not outlive the session.
        assertNull(cache.findUserSession("u1"));
    }

    @Test(expected = IllegalStateException.class)
    public void putUserSessionWithoutAuthUserFails() {
        // A session with no saved AuthUser makes putUserSession throw IllegalStateException.
        cache.putUserSession(session("s4"));
    }

    @Test
    public void authUserAttributes() {
        AuthUser<String> authUser = new AuthUser<>();
        assertNull(authUser.getAttr("a"));
        assertNull(authUser.removeAttr("a"));
        // setAttr returns the AuthUser itself, which allows the chained call.
        authUser.setAttr("a", 1).setAttr("b", "x");
        assertEquals(Integer.valueOf(1), authUser.getAttr("a"));
        assertEquals("x", authUser.removeAttr("b"));
        assertNull(authUser.getAttr("b"));
        SimpleSession session = session("s5");
        try {
            // This AuthUser has no user id, so save throws; the null check in the catch confirms
            // that nothing was left in the session.
            authUser.save(session);
            fail("Saved Auth User Without User Id");
        } catch (IllegalStateException e) {
            assertNull(AuthUser.get(session));
        }
        // The no-argument AuthUser.get reads the current subject, which needs a SecurityManager
        // bound to the thread; with no one logged in it yields null. The finally block removes the
        // binding so it does not leak into other tests on the same thread.
        ThreadContext.bind(new DefaultSecurityManager());
        try {
            assertNull(AuthUser.get());
        } finally {
            ThreadContext.remove();
        }
    }
}
