/*
 * Generates a model's controller source through render, but only when the data model's
 * genController flag is true.
 */
package me.rennonix.summer.codegen.services.support;

import java.util.Map;

import me.rennonix.summer.codegen.models.CodeGenArgs;
import me.rennonix.summer.codegen.services.CodeGenerator;

import org.springframework.stereotype.Service;

/**
 * controller code generator.
 */
@Service
public class ControllerCodeGen extends CodeGenerator {
  /**
   * A missing genController entry makes the unboxing throw NullPointerException.
   */
  @Override
  public boolean accept(Map<String, Object> dataModel) {
    return (Boolean) dataModel.get("genController");
  }

  /**
   * For model User the target is codeDir + pkgDir + "/controllers/UserController.java".
   */
  @Override
  public String process(Map<String, Object> dataModel, String module, String model) {
    return render(new CodeGenArgs("CONTROLLER", "/codegen/controller.ftl", dataModel,
        codeDir + dataModel.get("pkgDir") + "/controllers/" + model + "Controller.java"));
  }

}
