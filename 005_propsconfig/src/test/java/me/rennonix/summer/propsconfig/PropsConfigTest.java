/*
 * Checks PropsConfig.CONFIG_PROPS. It is filled from the class path when the class loads, and
 * load(dir) later merges dir/config/config.properties into it. Later loads override keys they
 * define and leave the others, and a missing directory is ignored. The second test loads
 * PropsConfig fresh in an isolated class loader, with an application folder whose path contains a
 * space.
 */
package me.rennonix.summer.propsconfig;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.Logger;

public class PropsConfigTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void classPathConfigLoadedAndLaterFileWins() throws Exception {
    // Values from the config.properties on the test class path.
    assertEquals("summer", PropsConfig.CONFIG_PROPS.getProperty("app.name"));
    assertEquals("classpath", PropsConfig.CONFIG_PROPS.getProperty("app.mode"));
    File parent = tmp.newFolder("parent");
    File app = new File(parent, "app");
    write(parent, "app.mode=parent\napp.parent=yes\n");
    write(app, "app.mode=app\n");
    // Parent then app: app.mode ends as "app", app.parent stays from the parent, and app.name
    // stays from the class path. Loading the missing folder throws nothing.
    PropsConfig.load(parent);
    PropsConfig.load(app);
    PropsConfig.load(new File(parent, "missing"));
    assertEquals("app", PropsConfig.CONFIG_PROPS.getProperty("app.mode"));
    assertEquals("yes", PropsConfig.CONFIG_PROPS.getProperty("app.parent"));
    assertEquals("summer", PropsConfig.CONFIG_PROPS.getProperty("app.name"));
  }

  @Test
  public void appDirWithSpaceInPath() throws Exception {
    File app = tmp.newFolder("my app");
    File classes = new File(app, "webapps/root/WEB-INF/classes");
    classes.mkdirs();
    write(app, "app.installed=yes\n");
    // The null parent keeps this loader to these URLs: the WEB-INF/classes folder, PropsConfig's
    // own location and slf4j's. A new PropsConfig class is therefore initialised, and it must find
    // the config written at the "my app" level.
    URL[] urls = {classes.toURI().toURL(), location(PropsConfig.class), location(Logger.class)};
    try (URLClassLoader loader = new URLClassLoader(urls, null)) {
      Class<?> type = loader.loadClass(PropsConfig.class.getName());
      Properties props = (Properties) type.getField("CONFIG_PROPS").get(null);
      assertEquals("yes", props.getProperty("app.installed"));
    }
  }

  private URL location(Class<?> type) {
    return type.getProtectionDomain().getCodeSource().getLocation();
  }

  private void write(File dir, String text) throws Exception {
    File config = new File(dir, "config/config.properties");
    config.getParentFile().mkdirs();
    // Written as ISO-8859-1, the encoding Properties.load uses for byte streams.
    Files.write(config.toPath(), text.getBytes("ISO-8859-1"));
  }
}
