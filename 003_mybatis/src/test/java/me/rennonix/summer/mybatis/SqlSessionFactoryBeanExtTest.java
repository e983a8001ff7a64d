/*
 * Builds SqlSessionFactoryBeanExt and inspects the MyBatis Configuration it produces. Covers
 * config locations given as classpath* patterns, failure when a location matches zero or several
 * files, and wildcard type alias packages.
 */
package me.rennonix.summer.mybatis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Map;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.session.Configuration;
import org.junit.Test;
import org.springframework.core.io.ContextResource;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;

public class SqlSessionFactoryBeanExtTest {

  /**
   * getObject builds the factory, and the data source is set only so the bean can build; the tests
   * read the configuration rather than run SQL.
   */
  private Configuration build(SqlSessionFactoryBeanExt bean) throws Exception {
    bean.setDataSource(new UnpooledDataSource());
    return bean.getObject().getConfiguration();
  }

  @Test
  public void contextResourceConfigResolvesToSingleMatch() throws Exception {
    // DefaultResourceLoader hands back an unresolved ContextResource for the classpath* pattern,
    // so the bean itself must find the single match. The test config enables
    // mapUnderscoreToCamelCase, which proves it was loaded.
    Resource location = new DefaultResourceLoader().getResource("classpath*:mybatis/mybatis-test-config.xml");
    assertTrue(location instanceof ContextResource);
    SqlSessionFactoryBeanExt bean = new SqlSessionFactoryBeanExt();
    bean.setConfigLocation(location);
    assertTrue(build(bean).isMapUnderscoreToCamelCase());
  }

  @Test
  public void noneOrSeveralConfigsFail() {
    // No match, whether as a pattern or a plain path, fails with IllegalStateException. So does a
    // pattern matching MANIFEST.MF, which occurs in several jars.
    for (String path : new String[] {"classpath*:mybatis/none.xml", "mybatis/none.xml", "classpath*:META-INF/MANIFEST.MF"}) {
      try {
        new SqlSessionFactoryBeanExt().findResource(path);
        fail("Config [" + path + "] Accepted");
      } catch (IllegalStateException e) {
        // expected
      }
    }
  }

  @Test
  public void typeAliasWildcardsResolveInClassFoldersAndJars() throws Exception {
    SqlSessionFactoryBeanExt bean = new SqlSessionFactoryBeanExt();
    // Comma-separated patterns, with spaces and a trailing "/", match both our class folders and
    // the MyBatis jar. Aliases are lower-cased simple names. CacheKey sits directly in
    // org.apache.ibatis.cache, not in a subpackage, so ".*" does not register it.
    bean.setTypeAliasesPackage("me.rennonix.summer.*, org.apache.ibatis.cache.*/");
    Map<String, Class<?>> aliases = build(bean).getTypeAliasRegistry().getTypeAliases();
    assertTrue(aliases.containsKey("sqlsessionfactorybeanext"));
    assertTrue(aliases.containsKey("perpetualcache"));
    assertTrue(aliases.containsKey("lrucache"));
    assertFalse(aliases.containsKey("cachekey"));
  }
}
