package ${pkg}.controllers;

import ${pkg}.models.${model};
import ${pkg}.services.${model}Service;

import me.rennonix.summer.forms.FC2;
import me.rennonix.summer.forms.FU2;
import me.rennonix.summer.models.ListResult;
import me.rennonix.summer.models.ViewModel;
import me.rennonix.summer.mybatis.Search;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * ${model} controller.
 */
@Controller
@RequestMapping("/${module}/${model?uncap_first}")
public class ${model}Controller {
  @Autowired
  private ${model}Service service;

  @RequestMapping(method = RequestMethod.GET)
  public ListResult<ViewModel<${model}>> list(
      @RequestParam(defaultValue = "0") long offset,
      @RequestParam(defaultValue = "10") long limit) {
    return service.listViewModelsPage(new Search().offset(offset).limit(limit));
  }

  @RequestMapping(value = "/{id}", method = RequestMethod.GET)
  public ViewModel<${model}> find(@PathVariable("id") String id) {
    return service.findViewModel(id);
  }

  @RequestMapping(method = RequestMethod.POST)
  public ViewModel<${model}> create(FC2<String> form) {
    return service.create(form);
  }

  @RequestMapping(value = "/{id}", method = RequestMethod.POST)
  public ViewModel<${model}> update(@PathVariable("id") String id, FU2<String> form) {
    form.setId(id);
    return service.update(form);
  }

  @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
  public void delete(@PathVariable("id") String id) {
    service.delete(id);
  }
}
