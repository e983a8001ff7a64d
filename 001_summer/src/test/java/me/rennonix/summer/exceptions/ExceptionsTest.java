/*
 * Checks that exceptions fill "{}" placeholders in order from their arguments and carry a numeric
 * code. The code is either the class default or passed as the first constructor argument. A
 * trailing Throwable argument becomes the cause and is not used as a placeholder value.
 */
package me.rennonix.summer.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ExceptionsTest {

    @Test
    public void codesAndFormattedMessages() {
        // Both placeholders are filled left to right: "Value [{}] Of [{}]" with 1 and "a" gives
        // "Value [1] Of [a]". With no Throwable among the arguments, the cause stays null.
        BaseException e = new BaseException("Value [{}] Of [{}]", 1, "a");
        assertEquals(BaseException.CODE, e.getCode());
        assertEquals("Value [1] Of [a]", e.getMessage());
        assertNull(e.getCause());
        assertEquals(4001, new InvalidParamException("Bad [{}]", "p").getCode());
        assertEquals(4002, new InvalidStateException("Bad").getCode());
        assertEquals(4100, new BaseException(4100, "Bad [{}]", 2).getCode());
        assertEquals("Bad [2]", new BaseException(4100, "Bad [{}]", 2).getMessage());
    }

    @Test
    public void trailingThrowableBecomesCause() {
        IllegalStateException cause = new IllegalStateException("root");
        // "x" fills the only placeholder, and the extra IllegalStateException after it is taken as
        // the cause rather than formatted into the message.
        InvalidParamException e = new InvalidParamException("Invalid [{}]", "x", cause);
        assertSame(cause, e.getCause());
        assertEquals("Invalid [x]", e.getMessage());
        assertSame(cause, new BaseException(7, cause).getCause());
        assertEquals(7, new BaseException(7, cause).getCode());
    }
}
