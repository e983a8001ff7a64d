package me.rennonix.summer.forms;

/**
 * create form.
 * class FC1.
 */
public class FC1
extends FC0 {
    
	/** serial version uid. */
	private static final long serialVersionUID = 1L;
}
