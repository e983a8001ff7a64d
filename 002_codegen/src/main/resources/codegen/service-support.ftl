package ${pkg}.services.support;

import ${pkg}.mappers.${model}Mapper;
import ${pkg}.models.${model};
import ${pkg}.services.${model}Service;

import me.rennonix.summer.forms.FC2;
import me.rennonix.summer.forms.FU2;
import me.rennonix.summer.services.support.BaseCrudServiceSupport;

import org.springframework.stereotype.Service;

/**
 * ${model} service support.
 */
@Service
public class ${model}ServiceSupport
  extends BaseCrudServiceSupport<String, ${model}, FC2<String>, FU2<String>, ${model}Mapper>
  implements ${model}Service {
}
