package ${pkg}.models;

import me.rennonix.summer.models.M1;

/**
 * ${model} model.
 */
public class ${model} extends M1<String> {
  private static final long serialVersionUID = 1L;
}
