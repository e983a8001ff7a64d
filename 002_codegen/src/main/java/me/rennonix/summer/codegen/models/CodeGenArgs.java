package me.rennonix.summer.codegen.models;

import java.util.Map;

/**
 * code generation args.
 */
public class CodeGenArgs {
  /**
   * Fields are final, but the data model map is held by reference, so changes made to it after
   * construction still reach rendering.
   */
  private final String name;
  private final String template;
  private final Map<String, Object> dataModel;
  private final String path;

  /**
   * constructs.
   * @param name kind of the generated code
   * @param template template on the class path
   * @param dataModel template data model
   * @param path file path to write
   */
  public CodeGenArgs(String name, String template, Map<String, Object> dataModel, String path) {
    this.name = name;
    this.template = template;
    this.dataModel = dataModel;
    this.path = path;
  }

  public String getName() {
    return name;
  }

  public String getTemplate() {
    return template;
  }

  public Map<String, Object> getDataModel() {
    return dataModel;
  }

  public String getPath() {
    return path;
  }
}
