package me.rennonix.summer.exceptions;

/**
 * state exception.
 * class InvalidStateException.
 */
public class InvalidStateException extends BaseException {
    /** serial version uid. 1L */
	private static final long serialVersionUID = 1L;
	
	/** server error code. */
	public static final int CODE = 4002;
	
	/**
	 * constructs.
	 * @param message error message
	 * @param args    message args
	 */
	public InvalidStateException(
		String message, 
		Object...args
	) {
		// Code 4002 replaces the default 5000; the message takes slf4j {} placeholders filled from
		// args.
		super(CODE, message, args);
	}
}
