package me.rennonix.summer.webmvc.exceptions;

import me.rennonix.summer.exceptions.BaseException;

import org.springframework.core.annotation.Order;

/**
 * Base Exception Resolver.
 *
 */
@Order(32)
public class BaseExceptionResolver extends DefaultExceptionResolver {
    /**
     * Check Exception Accepted.
     *
     * @param ex Exception
     * @return Accepted or Not
     */
    @Override
    public boolean accept(Throwable ex) {
        return ex instanceof BaseException;
    }

    // get error code
    @Override
    protected Object getErrorCode(Throwable ex) {
        // The cast relies on accept admitting only BaseException; a null code becomes 5000 in the
        // inherited process.
        return ((BaseException) ex).getCode();
    }
}
