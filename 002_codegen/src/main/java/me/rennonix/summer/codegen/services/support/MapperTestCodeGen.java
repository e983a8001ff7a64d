/*
 * Generates a mapper test under testDir.
 */
package me.rennonix.summer.codegen.services.support;

import java.util.Map;

import me.rennonix.summer.codegen.models.CodeGenArgs;

import org.springframework.stereotype.Service;

/**
 * mapper test code generator.
 */
@Service
public class MapperTestCodeGen extends MapperCodeGen {
  /**
   * accept is inherited, so this runs only when genMapper is true; model User yields
   * mappers/UserMapperTest.java.
   */
  @Override
  public String process(Map<String, Object> dataModel, String module, String model) {
    return render(new CodeGenArgs("MAPPER_TEST", "/codegen/mapper-test.ftl", dataModel,
        testDir + dataModel.get("pkgDir") + "/mappers/" + model + "MapperTest.java"));
  }
}
