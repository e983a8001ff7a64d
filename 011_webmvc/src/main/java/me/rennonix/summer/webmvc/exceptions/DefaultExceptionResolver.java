/*
 * Acts as the catch-all resolver, filling in whatever code and message the model still lacks. A
 * code counts as missing when it is null, numeric zero or a blank string. A missing code is looked
 * up by the exception's exact class, with BaseException.CODE as the fallback. A missing message
 * comes from an optional ExceptionMessage bean keyed by the code, or else from the first non-blank
 * message in the cause chain. BaseExceptionResolver reuses process and overrides accept and
 * getErrorCode.
 */
package me.rennonix.summer.webmvc.exceptions;

import java.util.HashMap;
import java.util.Map;

import me.rennonix.summer.exceptions.BaseException;
import me.rennonix.summer.exceptions.InvalidParamException;
import me.rennonix.summer.exceptions.InvalidStateException;
import me.rennonix.summer.webmvc.DataModel;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.core.convert.ConversionFailedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.ServletRequestBindingException;

/**
 * Default Exception Resolver.
 *
 */
@Order(64)
public class DefaultExceptionResolver implements ExceptionResolver {
    private static final Logger log = LoggerFactory.getLogger(DefaultExceptionResolver.class);

    // exception message supply
    @Autowired(required=false)
    private ExceptionMessage exceptionMessage;

    // exceptions map
    private static final Map<Class<? extends Throwable>, Integer> EXCEPTIONS_MAP
                                                            = new HashMap<Class<? extends Throwable>, Integer>() { private static final long serialVersionUID = 1L;
                                                            {
                                                                // Keys match only the exact runtime class, because
                                                                // getErrorCode does a plain map lookup, so
                                                                // NumberFormatException, though a subclass of
                                                                // IllegalArgumentException, is not found here.
                                                                this.put(IllegalStateException.class, InvalidStateException.CODE);
                                                                this.put(ConversionFailedException.class, InvalidStateException.CODE);
                                                                this.put(IllegalArgumentException.class, InvalidStateException.CODE);
                                                                this.put(InvalidParamException.class, InvalidParamException.CODE);
                                                                this.put(MissingServletRequestParameterException.class, InvalidParamException.CODE);
                                                                this.put(ServletRequestBindingException.class, InvalidParamException.CODE);
                                                            } };

    /**
     * Check Exception Accepted.
     *
     * @param ex Exception
     * @return Accepted or Not
     */
    public boolean accept(Throwable ex) {
        // Accepting every throwable makes this the fallback, and its order value 64 is the highest
        // of the resolvers shown.
        return true;
    }

    /**
     * Resolve Exception.
     *
     * @param model Data Model
     * @return Data Model
     */
    public DataModel process(DataModel model) {
        Throwable ex = model.getException();
        Object code = model.getCode();
        // set code if not set
        if (code == null
                || (code instanceof Number && ((Number) code).intValue() == 0)
                || (code instanceof String && StringUtils.isBlank((String) code))) {
            // Example: a model with code 0 and an IllegalStateException gets
            // InvalidStateException.CODE, while an unmapped NullPointerException falls back to
            // BaseException.CODE.
            code = getErrorCode(ex);
            if (code == null) {
                code = BaseException.CODE;
            }
            model.setCode(code);
        }
        // A non-null message set earlier is kept, so in that case only the code can change here.
        if (model.getMessage() == null) {
            Object message = null;
            // The bean is optional through required=false, so without one this lookup is skipped,
            // and the code passed in is the final one, whether preset or derived.
            if (exceptionMessage != null) {
                message = exceptionMessage.get(code);
                log.info("Get Custom Error Message [{}] By Code [{}].", message, code);
            }
            if (message == null) {
                message = getErrorMessage(ex, code);
            }
            // set message if not set
            model.setMessage(message);
        }
        return model;
    }

    // get error code
    protected Object getErrorCode(Throwable ex) {
        // Returns null for any class not in the map, which process then replaces with
        // BaseException.CODE.
        return EXCEPTIONS_MAP.get(ex.getClass());
    }

    // get error message
    protected Object getErrorMessage(Throwable ex, Object code) {
        Object message = null;
        // getThrowableList starts with ex itself and then walks its causes, so the outermost
        // non-blank message wins; if none has one, null is returned and set as the message.
        for (Throwable e : ExceptionUtils.getThrowableList(ex)) {
            String msg = e.getMessage();
            if (StringUtils.isNotBlank(msg)) {
                message = msg;
                break;
            }
        }
        log.info("No Custom Error Message Found, Get Message [{}] From Exception.", message);
        return message;
    }
}
