package me.rennonix.summer.forms;

/**
 * create base form.
 * class FC0.
 */
public class FC0
extends BaseForm 
implements BaseFormForCreateApi {
    
	/** serial version uid. */
	private static final long serialVersionUID = 1L;
}
