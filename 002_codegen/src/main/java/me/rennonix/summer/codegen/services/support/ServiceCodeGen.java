/*
 * Generates a service and its support class per model when genService is true, returning both
 * render results in one string.
 */
package me.rennonix.summer.codegen.services.support;

import java.util.Map;

import me.rennonix.summer.codegen.models.CodeGenArgs;
import me.rennonix.summer.codegen.services.CodeGenerator;

import org.springframework.stereotype.Service;

/**
 * service and service support code generator.
 */
@Service
public class ServiceCodeGen extends CodeGenerator {
  /**
   * A missing genService entry makes the unboxing throw NullPointerException.
   */
  @Override
  public boolean accept(Map<String, Object> dataModel) {
    return (Boolean) dataModel.get("genService");
  }

  @Override
  public String process(Map<String, Object> dataModel, String module, String model) {
    String pkgDir = (String) dataModel.get("pkgDir");
    String strRtn = render(new CodeGenArgs("SERVICE", "/codegen/service.ftl", dataModel,
        codeDir + pkgDir + "/services/" + model + "Service.java"));
    // The semicolon separates the service result from the support result, giving "A;B".
    strRtn += ";";
    // The support class goes one level deeper, e.g. services/support/UserServiceSupport.java for
    // model User.
    strRtn += render(new CodeGenArgs("SERVICE_SUPPORT", "/codegen/service-support.ftl", dataModel,
        codeDir + pkgDir + "/services/support/" + model + "ServiceSupport.java"));
    return strRtn;
  }
}
