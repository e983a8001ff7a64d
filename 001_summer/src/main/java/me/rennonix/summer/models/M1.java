package me.rennonix.summer.models;

import java.util.Date;

/**
 * base model with dates.
 * class M1.
 */
public class M1<Id>
extends M0<Id> {
    
    /** serial version uid. */
    private static final long serialVersionUID = 1L;
    
    /** date created. */
    protected Date dateCreated;
    
    /** date updated. */
    protected Date dateUpdated;

    /**
     * dateCreated getter.
     * @return dateCreated
     */
    public Date getDateCreated() {
        // Hands out the stored Date instance itself, so mutating the result changes this model.
        return dateCreated;
    }

    /**
     * dateCreated setter.
     * @param dateCreated to set
     */
    public void setDateCreated(Date dateCreated) {
        // Keeps the caller's Date instance, so later changes to it show up here.
        this.dateCreated = dateCreated;
    }

    /**
     * dateUpdated getter.
     * @return dateUpdated
     */
    public Date getDateUpdated() {
        // Same instance as stored; callers should not mutate it.
        return dateUpdated;
    }

    /**
     * dateUpdated setter.
     * @param dateUpdated to set
     */
    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }
}
