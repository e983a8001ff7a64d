/*
 * Catches any Throwable that escapes a @Controller or @RestController handler, logs it, and
 * answers with a JSON error instead of an error page. A DataModel is built from the exception, so
 * success is false. That model goes to the first injected ExceptionResolver that accepts the
 * exception, and the model that resolver returns replaces it. The result is rendered by
 * DefaultViewResolver.JSONView, through the optional DataModelAssembler. Lowest precedence lets
 * advice with a higher order handle exceptions first.
 */
package me.rennonix.summer.webmvc;

import java.util.List;

import me.rennonix.summer.webmvc.exceptions.ExceptionResolver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
 * base controller throwable process advicer.
 * <p>
 * used to handle exception that current throw.
 *
 * @see org.springframework.web.bind.annotation.ControllerAdvice
 * @see org.springframework.web.servlet.ModelAndView
 *
 */
@Order(Ordered.LOWEST_PRECEDENCE)
@ControllerAdvice(annotations = {
  Controller.class, RestController.class
})
public class BaseControllerAdvice {

  private static final Logger log = LoggerFactory.getLogger(BaseControllerAdvice.class);

  /**
   * data model assembler.
   */
  @Autowired(required = false)
  private DataModelAssembler dataModelAssembler;

  /**
   * exception resolvers.
   */
  @Autowired
  private List<ExceptionResolver> exceptionResolvers;

  /**
   * handle throwable exception.
   *
   * @param ex exception that current throw
   * @return model and view to page
   */
  @ExceptionHandler(Throwable.class)
  public ModelAndView handleThrowable(Throwable ex) {
    // Passing the exception after the two placeholder arguments makes SLF4J log its stack trace as
    // well.
    log.error("Exception [{}] [{}] Caused.", ex.getClass(), ex.getMessage(), ex);
    DataModel model = new DataModel(ex);
    // Resolvers are tried in list order, and only the first one that accepts runs. If none
    // accepts, the model is sent unprocessed, and errmsg falls back to the exception message.
    for (ExceptionResolver er : exceptionResolvers) {
      if (log.isInfoEnabled()) {
        log.info("Exception Resolver [{}] Found.", er.getClass());
      }
      if (er.accept(ex)) {
        log.info("Exception Has Been Accepted By [{}].", er);
        model = er.process(model);
        break;
      }
    }
    // The assembler may be null because it is not required; JSONView then renders the model's
    // toMap directly.
    return new ModelAndView(new DefaultViewResolver.JSONView(model, dataModelAssembler));
  }

}
