package me.rennonix.summer.exceptions;

import org.slf4j.helpers.MessageFormatter;

/**
 * base exception
 * class BaseException.
 */
public class BaseException extends RuntimeException
implements ErrorCoded<Object> {
	
    /** serial version uid. */
	private static final long serialVersionUID = 1L;
	
	/** server error code. */
	public static final int CODE = 5000;
	
	/** error code. */
	private Object code = CODE;

	/**
	 * constructs.
	 */
	public BaseException() {
	}
	
	/**
	 * constructs with code.
	 * @param code error code
	 */
	public BaseException(Object code) {
		// The code starts at the default CODE from the field initializer and is then replaced by
		// the given one.
		super();
		this.code = code;
	}
	
	/**
	 * constructs with previous exception.
	 * @param code error code
	 * @param e previous exception.
	 */
	public BaseException(Object code, Throwable e) {
		// RuntimeException(Throwable) takes the cause's toString() as the message, so the message
		// is non-null only when e is.
		super(e);
		this.code = code;
	}
	
	/**
	 * constructs with error code and message.
	 * @param code  error code
	 * @param message error message
	 * @param args message args
	 */
	public BaseException(Object code, String message, Object...args) {
		// The delegated constructor sets code to CODE through the field initializer, so the given
		// code must be assigned after it returns.
		this(message, args);
		this.code = code;
	}
	
	/**
	 * constructs with error message.
	 * @param message error message
	 * @param args message args, a trailing throwable becomes the cause
	 */
	public BaseException(String message, Object...args) {
		// The second call uses a null pattern only to pick out a trailing Throwable in args as the
		// cause; without one the cause is null.
		super(
			MessageFormatter.arrayFormat(message, args).getMessage(),
			MessageFormatter.arrayFormat(null, args).getThrowable()
		);
	}

	/**
	 * getter for code.
	 * @return code
	 */
	@Override
	public Object getCode() {
		return code;
	}
	
	/**
	 * setter for code.
	 * @param code to set
	 */
	@Override
	public void setCode(Object code) {
		this.code = code;
	}
}
