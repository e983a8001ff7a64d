package me.rennonix.summer.forms;

import me.rennonix.summer.format.annotations.NotNullOrBlank;

/**
 * update form.
 * class FU2.
 */
public class FU2<Id> 
extends FU1<Id> {
    
	/** serial version uid. */
	private static final long serialVersionUID = 1L;	
	
	/**
	 * updated by.
	 */
	@NotNullOrBlank
	private Id updatedBy;

	/**
	 * getter for updatedBy.
	 * @return updatedBy
	 */
	public Id getUpdatedBy() {
		return updatedBy;
	}

	/**
	 * setter for updatedBy.
	 * @param updatedBy to set
	 */
	public void setUpdatedBy(Id updatedBy) {
		// updatedBy uses the same Id type parameter passed to FU1, so it takes the same type.
		this.updatedBy = updatedBy;
	}
}
