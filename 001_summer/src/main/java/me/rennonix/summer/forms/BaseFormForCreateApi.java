package me.rennonix.summer.forms;

/**
 * create form api.
 * interface BaseFormForCreateApi.
 */
public interface BaseFormForCreateApi
extends BaseFormApi {
    
}
