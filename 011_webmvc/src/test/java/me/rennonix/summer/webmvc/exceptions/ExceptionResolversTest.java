/*
 * Tests the codes and messages that DefaultExceptionResolver and BaseExceptionResolver put on a
 * DataModel built from an exception.
 */
package me.rennonix.summer.webmvc.exceptions;

import static org.junit.Assert.assertEquals;

import me.rennonix.summer.exceptions.BaseException;
import me.rennonix.summer.exceptions.InvalidParamException;
import me.rennonix.summer.webmvc.DataModel;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

public class ExceptionResolversTest {

  private DataModel resolve(ExceptionResolver resolver, Throwable ex) {
    return resolver.process(new DataModel(ex));
  }

  @Test
  public void defaultResolverCodesAndMessages() {
    DefaultExceptionResolver resolver = new DefaultExceptionResolver();
    // IllegalStateException maps to 4002 and InvalidParamException to 4001, while others such as
    // NumberFormatException fall to 5000.
    assertEquals(4002, resolve(resolver, new IllegalStateException("s")).getCode());
    assertEquals(4001, resolve(resolver, new InvalidParamException("p")).getCode());
    assertEquals(5000, resolve(resolver, new NumberFormatException("n")).getCode());
    // An empty message makes the resolver use the cause's message, here "root".
    DataModel caused = resolve(resolver, new RuntimeException("", new IllegalStateException("root")));
    assertEquals("root", caused.getMessage());
    // A code already set on the model, 7, is kept rather than replaced.
    assertEquals(7, resolver.process(new DataModel(new RuntimeException()).setCode(7)).getCode());
    // Once an ExceptionMessage is set, it supplies the text for code 5000, replacing "x"; for 4002
    // it returns null, so the exception's own message "s" stays.
    ReflectionTestUtils.setField(resolver, "exceptionMessage",
        (ExceptionMessage) code -> Integer.valueOf(5000).equals(code) ? "server" : null);
    assertEquals("server", resolve(resolver, new RuntimeException("x")).getMessage());
    assertEquals("s", resolve(resolver, new IllegalStateException("s")).getMessage());
  }

  @Test
  public void baseResolverTakesExceptionCode() {
    BaseExceptionResolver resolver = new BaseExceptionResolver();
    // BaseException supplies its own code, 4100; one built from null gives the fallback 5000.
    assertEquals(4100, resolve(resolver, new BaseException(4100, "custom")).getCode());
    assertEquals(5000, resolve(resolver, new BaseException((Object) null)).getCode());
  }
}
