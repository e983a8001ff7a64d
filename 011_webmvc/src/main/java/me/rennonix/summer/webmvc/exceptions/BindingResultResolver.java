/*
 * Turns data-binding and @Valid argument failures into an invalid-parameter response. It takes the
 * BindingResult from either exception type and stores one "field message" text per field error as
 * the model's message. It always sets the invalid-parameter code. It carries the lowest @Order
 * value of the resolvers shown.
 */
package me.rennonix.summer.webmvc.exceptions;

import java.util.HashSet;
import java.util.Set;

import me.rennonix.summer.exceptions.InvalidParamException;
import me.rennonix.summer.webmvc.DataModel;

import org.springframework.core.annotation.Order;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;

/**
 * BindingResult Resolver.
 *
 */
@Order(8)
public class BindingResultResolver implements ExceptionResolver {
    /**
     * Check Exception Accepted.
     *
     * @param ex Exception
     * @return Accepted or Not
     */
    public boolean accept(Throwable ex) {
        return ex instanceof MethodArgumentNotValidException || ex instanceof BindException;
    }

    /**
     * Resolve Exception.
     *
     * @param model Data Model
     * @return Data Model
     */
    public DataModel process(DataModel model) {
        Throwable e = model.getException();
        BindingResult br = null;
        if (e instanceof MethodArgumentNotValidException) {
            br = ((MethodArgumentNotValidException) e).getBindingResult();
        } else if (e instanceof BindException) {
            br = ((BindException) e).getBindingResult();
        }
        if (br != null) {
            // A HashSet drops identical field and message pairs but loses their order, and global
            // errors that are not tied to a field are not collected.
            Set<String> message = new HashSet<String>();
            for (FieldError er : br.getFieldErrors()) {
                message.add(er.getField() + " " + er.getDefaultMessage());
            }
            model.setMessage(message);
        }
        // This is set even when br is null, so such an exception still gets the invalid-parameter
        // code while keeping whatever message the model already had.
        model.setCode(InvalidParamException.CODE);
        return model;
    }
}
