/*
 * Resolves a bean-validation ConstraintViolationException into an invalid-parameter response. It
 * logs each violation and joins the violation messages into one string separated by semicolons,
 * which becomes the model's message.
 */
package me.rennonix.summer.webmvc.exceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import me.rennonix.summer.exceptions.InvalidParamException;
import me.rennonix.summer.webmvc.DataModel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;

/**
 * Constraint Violation Exception Resolver.
 *
 */
@Order(10)
public class ConstraintViolationExceptionResolver implements ExceptionResolver {
    private static final Logger log = LoggerFactory.getLogger(ConstraintViolationExceptionResolver.class);

    /**
     * Check Exception Accepted.
     *
     * @param ex Exception
     * @return Accepted or Not
     */
    public boolean accept(Throwable ex) {
        return ex instanceof ConstraintViolationException;
    }

    /**
     * Resolve Exception.
     *
     * @param model Data Model
     * @return Data Model
     */
    public DataModel process(DataModel model) {
        // The cast relies on process being called only for a model whose exception passed accept;
        // any other type throws ClassCastException.
        ConstraintViolationException e = (ConstraintViolationException) model.getException();
        Set<ConstraintViolation<?>> cvs = e.getConstraintViolations();
        List<String> messages = new ArrayList<String>(cvs.size());
        for (ConstraintViolation<?> cv : cvs) {
            log.info("Constraint Violation [{}] Caused.", cv);
            messages.add(cv.getMessage());
        }
        model.setCode(InvalidParamException.CODE);
        // Example: "must not be null" and "size must be between 1 and 5" become one string joined
        // by ";", in the set's iteration order, and an empty set yields "".
        model.setMessage(StringUtils.join(messages, ";"));
        return model;
    }
}
