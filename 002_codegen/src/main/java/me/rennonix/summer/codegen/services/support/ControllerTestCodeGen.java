/*
 * Generates a controller test under testDir instead of codeDir.
 */
package me.rennonix.summer.codegen.services.support;

import java.util.Map;

import me.rennonix.summer.codegen.models.CodeGenArgs;

import org.springframework.stereotype.Service;

/**
 * controller test code generator.
 */
@Service
public class ControllerTestCodeGen extends ControllerCodeGen {
  /**
   * accept is inherited, so the test is generated only when genController is true; for model User
   * the file is controllers/UserControllerTest.java.
   */
  @Override
  public String process(Map<String, Object> dataModel, String module, String model) {
    return render(new CodeGenArgs("CONTROLLER_TEST", "/codegen/controller-test.ftl", dataModel,
        testDir + dataModel.get("pkgDir") + "/controllers/" + model + "ControllerTest.java"));
  }
}
