package me.rennonix.summer.forms;

/**
 * update form api.
 * interface BaseFormForUpdateApi.
 */
public interface BaseFormForUpdateApi<Id>
extends BaseFormApi {
    
	/**
	 * getter for id.
	 * @return id
	 */
	Id getId();
	
	/**
	 * setter for id.
	 * @param id to set
	 */
	void setId(Id id);
}
