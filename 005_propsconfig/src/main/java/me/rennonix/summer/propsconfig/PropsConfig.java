/*
 * Builds one shared Properties table when the class is first initialized. It reads a classpath
 * resource first, then config/config.properties under the parent of the app directory, then the
 * same file under the app directory itself, all into the same table. Missing sources are logged
 * and skipped, and read errors are logged rather than thrown, so startup continues with whatever
 * was loaded.
 */
package me.rennonix.summer.propsconfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropsConfig {
  private static final Logger log = LoggerFactory.getLogger(PropsConfig.class);
  public static final Properties CONFIG_PROPS = new Properties();
  
  static {
    // Runs once at class initialization, so CONFIG_PROPS is filled before any caller reads it.
    load();
  }
  
  public static File getAppDir() {
    // The classpath root must be a file: URI. Four parent steps from root /app/a/b/c/d/ give /app.
    File appDir = new File(URI.create(PropsConfig.class.getResource("/").toString()))
        .getParentFile().getParentFile().getParentFile().getParentFile();
    log.info("Get App Dir [{}].", appDir.getAbsolutePath());
    return appDir;
  }
  
  static void load() {
    InputStream configIn = null;
    String configPath = "/spring/config.properties";
    try {
      log.info("Load Classpath Config [{}].", configPath);
      configIn = PropsConfig.class.getResourceAsStream(configPath);
      if (null != configIn) {
        log.info("Classpath Config [{}] Found.", configPath);
        // The classpath file is loaded straight into the shared table as the lowest-priority
        // source.
        CONFIG_PROPS.load(configIn);
      } else {
        log.warn("No Classpath Config [{}] Found.", configPath);
      }
    } catch (Exception e) {
      log.error("Load Classpath Config [{}] Error Caused.", configPath, e);
    } finally {
      if (null != configIn) {
        try {
          configIn.close();
        } catch (IOException e) {
          log.warn("Config Input Stream Close Eroror Caused.");
        }
      }
    }
    
    File appDir = getAppDir();
    // Values loaded later override earlier ones
    load(appDir.getParentFile());
    load(appDir);
    
    log.debug("Config Props [{}] Loaded.", CONFIG_PROPS);
  }
  
  static void load(File dir) {
    File configFile = new File(dir, "config/config.properties");
    String configPath = configFile.getAbsolutePath();
    log.info("Load Config From Path [{}].", configPath);
    if (configFile.exists()) {
      log.info("Config File [{}] Exists.", configPath);
      InputStream configIn = null;
      try {
        configIn = new FileInputStream(configFile);
        // The file is parsed into a separate table, so a parse failure partway through merges
        // nothing.
        Properties props = new Properties();
        props.load(configIn);
        log.debug("Config Props [{}] Found.", props);
        CONFIG_PROPS.putAll(props);
      } catch (Exception e) {
        log.error("Load Config [{}] Error Caused.", configPath, e);
      } finally {
        if (null != configIn) {
          try {
            configIn.close();
          } catch (IOException e) {
            log.warn("Config Input Stream Close Error Caused.");
          }
        }
      }
    } else {
      log.info("Config File [{}] Does Not Exist, Ignore.", configPath);
    }
  }
}
