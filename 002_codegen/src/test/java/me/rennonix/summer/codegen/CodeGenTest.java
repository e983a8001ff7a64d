/*
 * Runs CodeGen.generate end to end into a temporary folder and reads back the files it writes.
 * Before each test, codeDir and testDir point into that folder; after each test, they and
 * genController are cleared so no switch leaks into other tests. The first test expects every
 * kind's files and compiles them. The second switches controllers off.
 */
package me.rennonix.summer.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodeGenTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String codeDir;
  private String testDir;

  @Before
  public void setUp() {
    codeDir = tmp.getRoot() + "/src/main/java/";
    testDir = tmp.getRoot() + "/src/test/java/";
    // Set before generate runs, because the generators' codeDir and testDir placeholders are
    // resolved when generate builds its Spring context.
    System.setProperty("codeDir", codeDir);
    System.setProperty("testDir", testDir);
  }

  @After
  public void tearDown() {
    for (String key : Arrays.asList("codeDir", "testDir", "genController")) {
      System.clearProperty(key);
    }
  }

  @Test
  public void generatesEveryKindThatCompiles() throws Exception {
    List<String> paths = new ArrayList<>();
    // One generator result can hold several paths joined by ";", such as a class and its test, so
    // each result is split before comparing.
    for (String result : CodeGen.generate("com.acme.shop", "admin", "Order")) {
      paths.addAll(Arrays.asList(result.split(";")));
    }
    String code = codeDir + "com/acme/shop/";
    String test = testDir + "com/acme/shop/";
    List<String> expected = Arrays.asList(code + "models/Order.java",
        code + "mappers/OrderMapper.java", test + "mappers/OrderMapperTest.java",
        code + "services/OrderService.java", code + "services/support/OrderServiceSupport.java",
        code + "controllers/OrderController.java", test + "controllers/OrderControllerTest.java");
    assertEquals(expected.size(), paths.size());
    assertTrue(paths.containsAll(expected));
    for (String path : paths) {
      String text = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
      assertTrue(path, text.contains("package com.acme.shop.") && text.contains("Order"));
    }
    // The controller's path is built from the module and the model name in lower case: admin and
    // Order give "/admin/order".
    assertTrue(new String(Files.readAllBytes(new File(code + "controllers/OrderController.java").toPath()), "UTF-8")
        .contains("\"/admin/order\""));
    // Compiles everything against the test class path (surefire's when set), so generated code
    // must build against the real libraries. javac returns 0 on success.
    List<String> args = new ArrayList<>(Arrays.asList("-d", tmp.newFolder("classes").getPath(),
        "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
    args.addAll(paths);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    assertEquals(0, javac.run(null, null, null, args.toArray(new String[0])));
  }

  @Test
  public void switchedOffKindWritesNothing() {
    System.setProperty("genController", "false");
    List<String> results = CodeGen.generate("com.acme", "admin", "Item");
    // The count is of generator results, not files. No controllers folder may appear in either the
    // code tree or the test tree.
    assertEquals(4, results.size());
    assertTrue(new File(codeDir + "com/acme/models/Item.java").exists());
    assertFalse(new File(codeDir + "com/acme/controllers").exists());
    assertFalse(new File(testDir + "com/acme/controllers").exists());
  }
}
