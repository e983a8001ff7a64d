/*
 * Carries the fields a client submits to create a user, with Bean Validation rules. Blank loginId,
 * name or password is rejected, and so is a negative age; a missing age is allowed.
 * UserControllerTest shows a breach reported as errcode 4001 naming each failing field.
 */
package me.rennonix.summer.example.forms;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

import me.rennonix.summer.forms.FC2;

/**
 * user create form.
 */
public class UserCreateForm extends FC2<String> {
  private static final long serialVersionUID = 1L;

  @NotBlank
  private String loginId;
  @NotBlank
  private String name;
  @Min(0)
  private Integer age;
  @NotBlank
  private String password;

  public String getLoginId() {
    return loginId;
  }

  public void setLoginId(String loginId) {
    this.loginId = loginId;
  }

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

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
