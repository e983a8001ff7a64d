package me.rennonix.summer.forms;

import java.io.Serializable;

/**
 * base form api.
 * interface BaseFormApi.
 */
public interface BaseFormApi extends Serializable {

    /** regexp for Y or N. */
    String Y_N_REGEXP = "^Y|N$";
    
    /** regexp for F or M. */
    String GENDER_REGEXP = "^F|M$";
    
    /** id length. */
    int ID_LENTH = 36;
    
    /** name length. */
    int NAME_LENTH = 36;
    
	/**
	 * copy to bean.
	 * @param clazz bean clazz
	 * @param <T>   bean generic
	 * @return      bean object
	 */
	<T> T copy(Class<T> clazz);

	/**
	 * copy to bean.
	 * @param convert if or not convert
     * @param clazz   bean class
	 * @param <T>      bean generic
	 * @return bean object
	 */
	<T> T copy(Class<T> clazz, boolean convert);
	
	/**
	 * copy to bean.
	 * @param obj bean object
	 * @param <T>  bean generic
	 * @return bean object
	 */
	<T> T copy(T obj);
	
	/**
	 * copy to bean.
	 * @param convert if or not convert
     * @param obj     bean object
	 * @param <T>      bean generic
	 * @return bean object
	 */
	<T> T copy(T obj, boolean convert);
}
