/*
 * Holds a stored user row and its inherited id and audit fields. UserServiceSupport.beforeInsert
 * replaces the plain password with a SHA-256 hex hash and fills salt before insert.
 * processViewModel copies every property except password and salt into the returned view.
 */
package me.rennonix.summer.example.models;

import me.rennonix.summer.models.M1;

/**
 * user.
 */
public class User extends M1<String> {
  private static final long serialVersionUID = 1L;

  private String loginId;
  private String name;
  private Integer age;
  /** password hash. */
  private String password;
  /**
   * Filled from idSeq at insert and mixed into the hash, so two users with the same password get
   * different hashes.
   */
  private String salt;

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

  public String getSalt() {
    return salt;
  }

  public void setSalt(String salt) {
    this.salt = salt;
  }
}
