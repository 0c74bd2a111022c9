/*
 * Result for user registration. On success it binds id into uid, plus username and pwd, from the
 * data object. Setters return this for chaining.
 */
package com.talvavia.dysdk.business.identity;

import com.talvavia.dysdk.annotation.InjectName;

public class RegisterResponse extends BaseResult {

  /**
   * The field name uid differs from its key id, and binding goes by the annotation value, not the
   * field name.
   */
  @InjectName(name = "id")
  private String uid;
  @InjectName(name = "username")
  private String userName;
  @InjectName(name = "pwd")
  private String passWord;

  @Override
  protected BaseResult self() {
    return selfResponse();
  }

  protected RegisterResponse selfResponse() {
    return this;
  }

  public String getUid() {
    return uid;
  }

  public RegisterResponse setUid(String uid) {
    this.uid = uid;
    return this;
  }

  public String getUserName() {
    return userName;
  }

  public RegisterResponse setUserName(String userName) {
    this.userName = userName;
    return this;
  }

  public String getPassWord() {
    return passWord;
  }

  public RegisterResponse setPassWord(String passWord) {
    this.passWord = passWord;
    return this;
  }

  @Override
  public String toString() {
    // Prints ****** in place of a non-null password, and null when the password is absent.
    return "{" +
        "uid='" + uid + '\'' +
        ", userName='" + userName + '\'' +
        ", passWord='" + (passWord == null ? null : "******") + '\'' +
        '}';
  }
}
