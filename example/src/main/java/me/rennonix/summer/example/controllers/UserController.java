/*
 * Controller for users under /users that hands each request to UserService. It provides a paged
 * listing with an optional name filter, lookup by id, create, update and delete.
 */
package me.rennonix.summer.example.controllers;

import javax.validation.Valid;

import me.rennonix.summer.example.forms.UserCreateForm;
import me.rennonix.summer.example.forms.UserUpdateForm;
import me.rennonix.summer.example.models.User;
import me.rennonix.summer.example.services.UserService;
import me.rennonix.summer.models.ListResult;
import me.rennonix.summer.models.ViewModel;
import me.rennonix.summer.mybatis.Search;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * user controller.
 */
@Controller
@RequestMapping("/users")
public class UserController {
  @Autowired
  private UserService userService;

  @RequestMapping(method = RequestMethod.GET)
  public ListResult<ViewModel<User>> list(
      @RequestParam(required = false) String name,
      @RequestParam(defaultValue = "0") long offset,
      @RequestParam(defaultValue = "10") long limit) {
    Search search = new Search();
    // A blank or missing name adds no filter, so all users are listed.
    if (StringUtils.isNotBlank(name)) {
      search.like("name", name, true);
    }
    // Results are sorted by login_id ascending; offset defaults to 0 and limit to 10, so a request
    // with no parameters returns the first ten users.
    return userService.listViewModelsPage(search.asc("login_id").offset(offset).limit(limit));
  }

  @RequestMapping(value = "/{id}", method = RequestMethod.GET)
  public ViewModel<User> find(@PathVariable("id") String id) {
    return userService.findViewModel(id);
  }

  @RequestMapping(method = RequestMethod.POST)
  public ViewModel<User> create(@Valid UserCreateForm form) {
    return userService.create(form);
  }

  @RequestMapping(value = "/{id}", method = RequestMethod.POST)
  public ViewModel<User> update(@Valid UserUpdateForm form) {
    return userService.update(form);
  }

  @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
  public void delete(@PathVariable("id") String id) {
    // Deletes a single user by id through BaseCrudService's delete(ID), not the Search-based
    // overload.
    userService.delete(id);
  }
}
