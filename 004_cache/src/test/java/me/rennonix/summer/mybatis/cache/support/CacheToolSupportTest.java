/*
 * Registers one mapper with @CacheNamespace and one without on a bare Configuration. Checks that
 * CacheToolSupport returns the namespace cache by the interface's name and clears it. For the
 * uncached mapper it must return null and clear nothing.
 */
package me.rennonix.summer.mybatis.cache.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import me.rennonix.summer.mybatis.cache.CacheTool;

import org.apache.ibatis.annotations.CacheNamespace;
import org.apache.ibatis.cache.Cache;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.junit.Test;

public class CacheToolSupportTest {

	@CacheNamespace
	public interface ItemMapper {
	}

	public interface PlainMapper {
	}

	@Test
	public void findsAndClearsMapperCache() {
		Configuration config = new Configuration();
		config.addMapper(ItemMapper.class);
		config.addMapper(PlainMapper.class);
		CacheTool tool = new CacheToolSupport(new SqlSessionFactoryBuilder().build(config));
		Cache cache = tool.getCache(ItemMapper.class);
		assertEquals(ItemMapper.class.getName(), cache.getId());
		// The entry is put into one lookup's cache and read back through a fresh lookup, showing
		// both return the same cache.
		cache.putObject("key", "value");
		assertEquals("value", tool.getCache(ItemMapper.class).getObject("key"));
		tool.clearCache(ItemMapper.class);
		assertEquals(0, cache.getSize());
		assertNull(tool.getCache(PlainMapper.class));
		// Must complete without throwing, even though the mapper has no cache.
		tool.clearCache(PlainMapper.class);
	}
}
