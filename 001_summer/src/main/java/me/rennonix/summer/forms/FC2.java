package me.rennonix.summer.forms;

import me.rennonix.summer.format.annotations.NotNullOrBlank;

/**
 * create form.
 * class FC2.
 */
public class FC2<T> 
extends FC1 {
    
	/** serial version uid. */
	private static final long serialVersionUID = 1L;	
	
	/**
	 * created by.
	 */
	@NotNullOrBlank
	protected T createdBy;
	
	/**
	 * getter for createdBy.
	 * @return createdBy
	 */
	public T getCreatedBy() {
		return createdBy;
	}
	
	/**
	 * setter for createdBy.
	 * @param createdBy to set
	 */
	public void setCreatedBy(T createdBy) {
		// The BaseForm copy methods move createdBy to the target bean through this getter and
		// setter.
		this.createdBy = createdBy;
	}
}
