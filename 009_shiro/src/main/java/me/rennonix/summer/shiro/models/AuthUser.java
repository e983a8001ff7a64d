/*
 * Holds an authenticated user's id, a user object of any type and an optional map of extra
 * attributes. The whole object is stored as a single session attribute. The static get and save
 * methods read and write that attribute, either on a given session or on the current Shiro
 * subject's session. The session cache reads it back to link the user id to the session id.
 */
package me.rennonix.summer.shiro.models;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.springframework.util.Assert;

/**
 * <p>
 * Authenticated User, will be stored in the session attribute
 * </p>
 */
public class AuthUser<U> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SESSION_AUTH_USER_KEY = "__AUTH_USER__";

    public static final String OFFLINE     = "__OFFLINE__";
    public static final String OFFLINE_MSG = "__OFFLINE_MSG__";

    protected String userId;
    protected U      user;

    protected Map<String, Serializable> attrs;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public U getUser() {
        return user;
    }

    public void setUser(U user) {
        this.user = user;
    }

    public void save(Session session) {
        AuthUser.save(session, this);
    }

    public void save() {
        // With no current session this passes null, and save then fails its null check.
        save(SecurityUtils.getSubject().getSession(false));
    }

    @SuppressWarnings("unchecked")
    public static <U> AuthUser<U> get(Session session) {
        // Returns null when the attribute is absent. A value of another type fails here with
        // ClassCastException.
        return (AuthUser<U>)session.getAttribute(SESSION_AUTH_USER_KEY);
    }

    public static <U> AuthUser<U> get() {
        // getSession(false) never creates a session, so without one the result is null.
        Session session = SecurityUtils.getSubject().getSession(false);
        return session != null ? AuthUser.<U>get(session) : null;
    }

    public static void save(final Session session, final AuthUser<?> authUser) {
        Assert.notNull(session);
        Assert.notNull(authUser);
        // A blank user id is refused. The cache's putUserSession asserts the same rule when it
        // links the user to this session.
        Assert.state(StringUtils.isNotBlank(authUser.getUserId()));
        session.setAttribute(SESSION_AUTH_USER_KEY, authUser);
        // refresh last access time to avoid session timeout
        session.touch();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public AuthUser<U> setAttr(String name, Serializable value) {
        // The map is created on the first setAttr call. Until then getAttr and removeAttr return
        // null for every name.
        if (attrs == null) {
            attrs = new HashMap<>();
        }
        attrs.put(name, value);
        return this;
    }

    @SuppressWarnings("all")
    public <T> T removeAttr(String name) {
        return attrs != null
               ? (T)attrs.remove(name)
               : null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttr(String name) {
        T value = null;
        if (attrs != null) {
            // The cast is unchecked. A wrong T shows up as a ClassCastException where the caller
            // uses the value.
            value = (T)attrs.get(name);
        }
        return value;
    }

    public Map<String, Serializable> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Serializable> attrs) {
        this.attrs = attrs;
    }

}
