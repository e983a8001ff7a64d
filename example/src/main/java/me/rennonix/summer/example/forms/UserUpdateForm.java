/*
 * Carries the fields a client may change on an existing user. Neither field is required, so an
 * update can leave either out; age keeps the same lower bound of 0 as on create.
 */
package me.rennonix.summer.example.forms;

import javax.validation.constraints.Min;

import me.rennonix.summer.forms.FU2;
import me.rennonix.summer.webmvc.formatters.EmptyToNull;

/**
 * user update form, an empty name is stored as null.
 */
public class UserUpdateForm extends FU2<String> {
  private static final long serialVersionUID = 1L;

  /**
   * UserControllerTest posts name as "" and then sees no name in the returned user.
   */
  @EmptyToNull
  private String name;
  @Min(0)
  private Integer age;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getAge() {
    return age;
  }

  public void setAge(Integer age) {
    this.age = age;
  }
}
