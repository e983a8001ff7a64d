package me.rennonix.summer.forms;

/**
 * update base form.
 * class FU1.
 */
public class FU1<Id>
extends BaseForm 
implements BaseFormForUpdateApi<Id> {
    
	/** serial version uid. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * id.
	 */
	private Id id;
	
	/**
	 * getter for id.
	 * @return id
	 */
	@Override
	public Id getId() {
		// Null until setId is called; this class never assigns the id itself.
		return id;
	}
	
	/**
	 * setter for id.
	 * @param id to set
	 */
	@Override
	public void setId(Id id) {
		this.id = id;
	}
}
