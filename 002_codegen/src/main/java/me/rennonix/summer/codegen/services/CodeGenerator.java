package me.rennonix.summer.codegen.services;

import freemarker.template.Configuration;

import java.io.File;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import me.rennonix.summer.codegen.models.CodeGenArgs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * code generator.
 */
public abstract class CodeGenerator {
  private static final Logger log = LoggerFactory.getLogger(CodeGenerator.class);

  /**
   * template configuration, templates are loaded from the class path.
   */
  private final Configuration config = new Configuration(Configuration.VERSION_2_3_32);

  {
    // Base path "/" makes template names relative to the class path root.
    config.setClassForTemplateLoading(CodeGenerator.class, "/");
    // Templates are read as UTF-8, and render also writes its output as UTF-8.
    config.setDefaultEncoding("UTF-8");
  }

  /**
   * source code folder, ending in '/'.
   */
  @Value("${codeDir:src/main/java/}")
  protected String codeDir;

  /**
   * test code folder, ending in '/'.
   */
  @Value("${testDir:src/test/java/}")
  protected String testDir;

  /**
   * whether this generator accepts the data model.
   * @param dataModel data model
   * @return accepted or not
   */
  public abstract boolean accept(Map<String, Object> dataModel);

  /**
   * generate code.
   * @param dataModel data model
   * @param module module name
   * @param model model name
   * @return generated file paths
   */
  public abstract String process(Map<String, Object> dataModel, String module, String model);

  /**
   * render the template with the data model to the file path.
   * @param args code generation args
   * @return file path written
   */
  protected String render(CodeGenArgs args) {
    log.info("Render [{}] Template [{}] To [{}].", args.getName(), args.getTemplate(), args.getPath());
    File file = new File(args.getPath());
    try {
      // Taking the absolute form gives even a bare file name a parent directory to create.
      File dir = file.getAbsoluteFile().getParentFile();
      Files.createDirectories(dir.toPath());
      // An existing file at the path is truncated and overwritten.
      try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
        config.getTemplate(args.getTemplate()).process(args.getDataModel(), out);
      }
    } catch (Exception e) {
      // Any I/O or template failure is rethrown unchecked with the generator name, and a partly
      // written file may remain.
      throw new IllegalStateException("Render [" + args.getName() + "] Error Caused", e);
    }
    // Returns the path as given, not made absolute.
    return args.getPath();
  }
}
