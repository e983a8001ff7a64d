package me.rennonix.summer.codegen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rennonix.summer.codegen.services.CodeGenerator;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * code generator start.
 * <p>
 * args: package, module, model; system properties codeDir, testDir and
 * genModel, genMapper, genService, genController (false switches a kind off).
 */
public class CodeGen {
  static final String USAGE = "Usage: CodeGen <package> <module> <model>"
      + " [-DcodeDir=src/main/java/] [-DtestDir=src/test/java/]"
      + " [-DgenModel=false] [-DgenMapper=false] [-DgenService=false] [-DgenController=false]";

  public static void main(String[] args) {
    // Exactly three positional arguments are required; anything else prints usage and exits with
    // status 1.
    if (args.length != 3) {
      System.err.println(USAGE);
      System.exit(1);
    }
    for (String path : generate(args[0], args[1], args[2])) {
      System.out.println(path);
    }
  }

  /**
   * run every accepting generator.
   * @param pkg package
   * @param module module
   * @param model model
   * @return generated file paths
   */
  static List<String> generate(String pkg, String module, String model) {
    Map<String, Object> dataModel = new HashMap<>();
    dataModel.put("pkg", pkg);
    dataModel.put("pkgDir", pkg.replace('.', '/'));
    dataModel.put("module", module);
    dataModel.put("model", model);
    for (String kind : new String[] {"genModel", "genMapper", "genService", "genController"}) {
      // A kind stays on unless its property is exactly "false", so unset or any other value
      // enables it.
      dataModel.put(kind, !"false".equals(System.getProperty(kind)));
    }
    List<String> results = new ArrayList<>();
    try (AnnotationConfigApplicationContext context =
        new AnnotationConfigApplicationContext(CodeGenerator.class.getPackage().getName())) {
      // Results follow the bean map's order, not the order of the kinds above.
      for (CodeGenerator generator : context.getBeansOfType(CodeGenerator.class).values()) {
        if (generator.accept(dataModel)) {
          // One result per accepting generator, which may join several file paths with ';'.
          results.add(generator.process(dataModel, module, model));
        }
      }
    }
    return results;
  }
}
