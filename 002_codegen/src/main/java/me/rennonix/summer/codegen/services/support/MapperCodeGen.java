/*
 * Generates a model's mapper source through render, but only when the data model's genMapper flag
 * is true.
 */
package me.rennonix.summer.codegen.services.support;

import java.util.Map;

import me.rennonix.summer.codegen.models.CodeGenArgs;
import me.rennonix.summer.codegen.services.CodeGenerator;

import org.springframework.stereotype.Service;

/**
 * mapper code generator.
 */
@Service
public class MapperCodeGen extends CodeGenerator {

  /**
   * A missing genMapper entry makes the unboxing throw NullPointerException.
   */
  @Override
  public boolean accept(Map<String, Object> dataModel) {
    return (Boolean) dataModel.get("genMapper");
  }

  /**
   * For model User the target is codeDir + pkgDir + "/mappers/UserMapper.java".
   */
  @Override
  public String process(Map<String, Object> dataModel, String module, String model) {
    return render(new CodeGenArgs("MAPPER", "/codegen/mapper.ftl", dataModel,
        codeDir + dataModel.get("pkgDir") + "/mappers/" + model + "Mapper.java"));
  }

}
