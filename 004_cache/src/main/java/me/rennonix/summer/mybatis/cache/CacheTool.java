/*
 * Declares lookup and clearing of MyBatis caches, each selected by a Class.
 */
package me.rennonix.summer.mybatis.cache;

import org.apache.ibatis.cache.Cache;

public interface CacheTool {

	void clearCache(Class<?> type);

	Cache getCache(Class<?> type);

}
