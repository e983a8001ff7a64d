/*
 * Widens two settings of the MyBatis-Spring session factory bean before handing them to the
 * parent. A config location given as a servlet-context or other context resource is looked up
 * again by its path, and that lookup must yield exactly one existing resource. Type-alias package
 * patterns, wildcards allowed, are expanded into concrete dotted package names. Directory matches
 * are cut against the classpath roots, and jar matches are cut after the jar separator. Failures
 * surface as IllegalStateException.
 */
package me.rennonix.summer.mybatis;

import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.mybatis.spring.SqlSessionFactoryBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ContextResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.context.support.ServletContextResource;

/**
 * SqlSessionFactoryBean extension.
 *
 */
public class SqlSessionFactoryBeanExt extends SqlSessionFactoryBean {

  private static final Logger log = LoggerFactory.getLogger(SqlSessionFactoryBeanExt.class);
  
  /**
   * One resolver instance serves both the config lookup and the package expansion.
   */
  private PathMatchingResourcePatternResolver resourceResolver =  new PathMatchingResourcePatternResolver();

  @Override
  public void setConfigLocation(Resource configLocation) {
    if (configLocation instanceof ServletContextResource) {
      // A servlet resource path always starts with '/', so that character is stripped before
      // lookup.
      configLocation = findResource(((ServletContextResource) configLocation).getPath().substring(1));
    }
    else if (configLocation instanceof ContextResource) {
      configLocation = findResource(((ContextResource) configLocation).getPathWithinContext());
    }
    super.setConfigLocation(configLocation);
  }
  
  @Override
  public void setTypeAliasesPackage(String typeAliasesPackages) {
    log.debug("Parse Type Aliases Packages Wildcards [{}]", typeAliasesPackages);
    try {
      Set<String> classPaths = new HashSet<>();
      
      // The empty name returns the class loader's classpath roots, such as a classes directory;
      // their URL paths serve below as prefixes to strip from package directory paths.
      Enumeration<URL> classePathURLs = getClass().getClassLoader().getResources("");
      while (classePathURLs.hasMoreElements()) {
        String classPath = classePathURLs.nextElement().getPath();
        log.info("Found Class Path [{}].", classPath);
        classPaths.add(classPath);
      }
      
      Set<String> packages = new HashSet<>();
      for (String pkgWildcard : StringUtils.tokenizeToStringArray(typeAliasesPackages, ",; \t\n")) {
        String pkgFilePath = "classpath*:" + ClassUtils.convertClassNameToResourcePath(pkgWildcard);
        log.info("Parse Type Aliases Package Wildcard [{}], Convert Package To Class Path [{}].", pkgWildcard, pkgFilePath);
        for (Resource pkgResrc : resourceResolver.getResources(pkgFilePath)) {
          URL pkgURL = pkgResrc.getURL();
          if (!pkgURL.getProtocol().equals("jar")) {
            String pkgPath = pkgURL.getPath();
            log.info("Found Class Folder Type Aliases Package URL Path [{}].", pkgPath);
            for (String classPath : classPaths) {
              // The first root that prefixes the path wins: /app/classes/me/x/models/ under root
              // /app/classes/ gives "me.x.models". A directory under no root is dropped.
              if (pkgPath.startsWith(classPath)) {
                log.info("Found Type Aliases Package [{}] In Class Path [{}].", pkgPath, classPath);
                pkgPath = pathToPackage(pkgPath.substring(classPath.length()));
                log.info("Parse Type Aliases Package Result [{}] In Class Path.", pkgPath);
                packages.add(pkgPath);
                break;
              }
            }
          }
          else {
            log.debug("Found Jar Type Aliases In Package.");
            String pkgPath = pkgURL.toString();
            String subpathSpliter = ".jar!/";
            // For jar:file:/lib/a.jar!/me/x/models/ only the text after the last ".jar!/" is kept,
            // giving "me.x.models".
            pkgPath = pkgPath.substring(pkgPath.lastIndexOf(subpathSpliter) + subpathSpliter.length());
            pkgPath = pathToPackage(pkgPath);
            log.info("Found Jar Type Aliases Package [{}].", pkgPath);
            packages.add(pkgPath);
          }
        }
      }
      log.info("Parse Type Aliases Result {}", packages);
      // A HashSet collapses packages found in several roots or jars, but it gives no fixed order
      // to the joined list.
      super.setTypeAliasesPackage(org.apache.commons.lang3.StringUtils.join(packages, ", "));
    }
    catch (Exception e) {
      log.warn("Parse Type Aliases Packages Error Caused.", e);
      // Any failure, including I/O errors from the resolver, aborts configuration.
      throw new IllegalStateException("Parse Type Aliases Packages Error Caused", e);
    }
  }
  
  /**
   * At most one trailing '/' is removed, so "me/x/" gives "me.x".
   */
  String pathToPackage(String path) {
    // remove trailing '/'
    if (path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    return path.replace('/', '.');
  }

  Resource findResource(String path) {
    log.info("Found MyBatis Config Path [{}].", path);
    Resource configLocation = null;
    Resource[] resource = null;
    try {
      resource = resourceResolver.getResources(path);
    }
    catch (Exception e) {
      throw new IllegalStateException("Get MyBatis Config Error Caused", e);
    }
    // Only a single match is accepted, and it must also exist, because a plain path can resolve to
    // a handle for a missing file.
    if (resource.length == 0) {
      throw new IllegalStateException("No MyBatis Config [" + path + "] Found");
    }
    else if (resource.length == 1) {
      configLocation = resource[0];
      if (!configLocation.exists()) {
        throw new IllegalStateException("MyBatis Config [" + path + "] Does Not Exist");
      }
      log.info("Found MyBatis Config [{}].", configLocation);
      return configLocation;
    }
    else {
      throw new IllegalStateException("MyBatis Config [" + org.apache.commons.lang3.StringUtils.join(resource, ", ") + "] Is More Than 1.");
    }
  }
}
