package me.rennonix.summer.exceptions;

/**
 * coded interface.
 * interface ErrorCoded.
 */
public interface ErrorCoded<T> {
	
	/**
	 * 获取错误码.
	 * @return 错误码
	 */
	T getCode();
	
	/**
	 * 设置错误码.
	 * @param code 错误码
	 */
	void setCode(T code);
}
