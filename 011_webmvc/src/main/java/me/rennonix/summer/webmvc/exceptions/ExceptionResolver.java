package me.rennonix.summer.webmvc.exceptions;

import me.rennonix.summer.webmvc.DataModel;

/**
 * Exception Resolver.
 *
 */
public interface ExceptionResolver {
    /**
     * Check Exception Accepted.
     *
     * @param ex Exception
     * @return Accepted or Not
     */
    boolean accept(Throwable ex);

    /**
     * Resolve Exception.
     *
     * @param model Data Model
     * @return Data Model
     */
    DataModel process(DataModel model);
}
