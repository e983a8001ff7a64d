package me.rennonix.summer.shiro.models;

/**
 * 
 * User credential
 *
 */
public class Credential {

  /**
   * User credential.
   */
  private Object credential;

  /**
   * Credential salt.
   */
  private Object salt;

  /**
   * Extra info.
   */
  private Object extra;

  /**
   * Constructor.
   * 
   * @param credential user credential
   * @param salt       salt
   */
  public Credential(Object credential, Object salt) {
    // Extra stays null with this constructor.
    this.credential = credential;
    this.salt       = salt;
  }

  /**
   * Constructor.
   * 
   * @param credential user credential
   * @param salt       salt
   * @param extra      extra info
   */
  public Credential(Object credential, Object salt, Object extra) {
    this.credential = credential;
    this.salt       = salt;
    this.extra      = extra;
  }

  /**
   * {@link #credential} getter.
   * 
   * @return password
   */
  public Object getCredential() {
    return credential;
  }

  /**
   * {@link #credential} setter.
   * 
   * @param credential password
   */
  public Credential setCredential(Object credential) {
    this.credential = credential;
    return this;
  }

  /**
   * {@link #salt} getter.
   * 
   * @return salt
   */
  public Object getSalt() {
    return salt;
  }

  /**
   * {@link #salt} setter.
   * 
   * @param salt new value of salt
   * @return this for chaining
   */
  public Credential setSalt(Object salt) {
    // Returns this so setters can be chained.
    this.salt = salt;
    return this;
  }

  /**
   * {@link #extra} getter.
   * 
   * @return extra info
   */
  public <T> T getExtra() {
    // Unchecked cast. A wrong T fails with ClassCastException where the caller uses the value, not
    // here.
    return (T) extra;
  }

  /**
   * {@link #extra} setter.
   * 
   * @param extra new extra value
   * @return this for chaining
   */
  public Credential setExtra(Object extra) {
    this.extra = extra;
    return this;
  }
}
