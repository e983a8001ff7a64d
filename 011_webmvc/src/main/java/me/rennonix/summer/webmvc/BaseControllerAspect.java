package me.rennonix.summer.webmvc;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * base controller aspect.
 * <p>
 * used to wrap map return data into a marked data map
 * to use custom view resolver,
 * for actions that do not return @ResponseBody data,
 * i.e. methods of @Controller annotated classes that are not @ResponseBody.
 *
 */
@Aspect
public class BaseControllerAspect {

  private static final Logger log =
      LoggerFactory.getLogger(BaseControllerAspect.class);

  /**
   * Matches only controllers without a class-level ResponseBody, so REST-style beans whose maps go
   * straight to a message converter are left untouched.
   */
  @Pointcut("(@target(org.springframework.stereotype.Controller)"
      + " || @within(org.springframework.stereotype.Controller))"
      + " && !@target(org.springframework.web.bind.annotation.ResponseBody)"
      + " && !@within(org.springframework.web.bind.annotation.ResponseBody)")
  public void controllerBean() {
    // pointcut for @Controller annotated class
  }

  @Pointcut("execution(@org.springframework.web.bind.annotation.RequestMapping public * *(..))"
      + " && !@annotation(org.springframework.web.bind.annotation.ResponseBody)")
  public void methodPointcut() {
    // pointcut for public methods accessible via @RequestMapping
  }

  @AfterReturning(pointcut = "controllerBean() && methodPointcut()", returning = "result")
  public void afterReturning(JoinPoint jp, Object result) {
    // Non-map results are ignored by this aspect.
    if (result instanceof Map) {
      if (log.isDebugEnabled()) {
        log.debug("Controller Aspect After Returning, Return Map [{}].", JSON.toJSON(result));
      }
      Map<String, Object> mapRtn = (Map<String, Object>) result;
      // The entries are copied before clearing, since the same map instance is emptied and
      // refilled in place.
      Map<String, Object> mapData = new HashMap<String, Object>(mapRtn);
      mapRtn.clear();
      // The marker key tells the JSON view that the map's "data" entry is the payload, rather than
      // treating the view name as data.
      mapRtn.put(DefaultViewResolver.KEY_DATA, true);
      mapRtn.put(DataModel.DATA, mapData);
    }
  }
}
