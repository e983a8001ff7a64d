package ${pkg}.services;

import ${pkg}.models.${model};

import me.rennonix.summer.forms.FC2;
import me.rennonix.summer.forms.FU2;
import me.rennonix.summer.services.BaseCrudService;

/**
 * ${model} service.
 */
public interface ${model}Service extends BaseCrudService<String, ${model}, FC2<String>, FU2<String>> {
}
