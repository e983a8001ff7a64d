/*
 * Generates the model class source through render, but only when the data model's genModel flag is
 * true.
 */
package me.rennonix.summer.codegen.services.support;

import java.util.Map;

import me.rennonix.summer.codegen.models.CodeGenArgs;
import me.rennonix.summer.codegen.services.CodeGenerator;

import org.springframework.stereotype.Service;

/**
 * model code generator.
 */
@Service
public class ModelCodeGen extends CodeGenerator {
  /**
   * A missing genModel entry makes the unboxing throw NullPointerException.
   */
  @Override
  public boolean accept(Map<String, Object> dataModel) {
    return (Boolean) dataModel.get("genModel");
  }

  /**
   * The file takes the bare model name, so model User yields models/User.java.
   */
  @Override
  public String process(Map<String, Object> dataModel, String module, String model) {
    return render(new CodeGenArgs("MODEL", "/codegen/model.ftl", dataModel,
        codeDir + dataModel.get("pkgDir") + "/models/" + model + ".java"));
  }

}
