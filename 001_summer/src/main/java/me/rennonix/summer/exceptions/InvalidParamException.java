package me.rennonix.summer.exceptions;

/**
 * invalid param exception.
 * class InvalidParamException
 */
public class InvalidParamException extends BaseException {
    /** serial version uid. 1L */
	private static final long serialVersionUID = 1L;
	
	/** server error code. */
	public static final int CODE = 4001;
	
	/**
	 * constructs.
	 * @param message error message
	 * @param args    message args
	 */
	public InvalidParamException(
		String message, 
		Object...args
	) {
		// Code 4001 replaces the default 5000; the message takes slf4j {} placeholders filled from
		// args.
		super(CODE, message, args);
	}
}
