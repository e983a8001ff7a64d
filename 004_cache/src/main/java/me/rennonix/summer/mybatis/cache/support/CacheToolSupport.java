/*
 * Finds and clears the MyBatis second-level cache registered under a type's fully qualified name
 * in the session factory's Configuration. clearCache goes through getCache, so for a type with no
 * such cache it does nothing.
 */
package me.rennonix.summer.mybatis.cache.support;

import me.rennonix.summer.mybatis.cache.CacheTool;

import org.apache.ibatis.cache.Cache;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link CacheTool} support, the cache of a type is the cache of the mapper namespace named by it.
 */
public class CacheToolSupport implements CacheTool {

	private static final Logger log = LoggerFactory.getLogger(CacheToolSupport.class);

	/**
	 * The configuration is read from the factory on each call.
	 */
	private final SqlSessionFactory sqlSessionFactory;

	public CacheToolSupport(SqlSessionFactory sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}

	@Override
	public void clearCache(Class<?> type) {
		// A null result means no cache is registered under this name, and nothing is logged or
		// cleared.
		Cache cache = getCache(type);
		if (cache != null) {
			log.info("Clear Cache [{}].", cache.getId());
			cache.clear();
		}
	}

	@Override
	public Cache getCache(Class<?> type) {
		Configuration config = sqlSessionFactory.getConfiguration();
		// hasCache is checked first, so an unknown id yields null instead of a failed lookup.
		return config.hasCache(type.getName()) ? config.getCache(type.getName()) : null;
	}

}
