package me.rennonix.summer.shiro.caches;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import org.apache.shiro.cache.Cache;
import org.apache.shiro.session.Session;
import org.hibernate.validator.constraints.NotBlank;
import org.springframework.validation.annotation.Validated;

/**
 * <p>
 * Session Cache, for find authenticated user's session by userId
 * </p>
 */
@Validated
public interface SessionCache extends Cache<Serializable, Session> {
    /**
     * find by user id, same as method #findUserSession
     * @param userId user id
     * @return session if found
     */
    Session findByUserId(
        @NotBlank final String userId);

    /**
     * find user session by user id
     * @param userId user id
     * @return user session if found
     */
    Session findUserSession(
        @NotBlank final String userId);

    /**
     * put user session
     * @param session user session
     * @return session put
     */
    @NotNull
    Session putUserSession(
        @NotNull final Session session);

    /**
     * put session
     * @param session session
     * @return session put
     */
    @NotNull
    Session put(
        @NotNull final Session session);

    /**
     * a cursor way to iterate
     * session cache
     * if the amount of sessions is too
     * large, use this instead of
     * method keys & values
     *
     * @param op session op
     */
    void forEachSession(
        @NotNull final SessionOp op);

    /**
     * session operation, used by method #forEachSession
     */
    interface SessionOp {
        /**
         * do action with session
         * @param session session
         */
        void process(final Session session);
    }

}
