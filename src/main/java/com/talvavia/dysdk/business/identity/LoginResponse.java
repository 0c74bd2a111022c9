/*
 * Result for login and Facebook login. On success, the data object's username, id, nickname,
 * avatar and token_string keys bind into String fields, each "" when absent. Setters return this
 * for chaining.
 */
package com.talvavia.dysdk.business.identity;

import com.talvavia.dysdk.annotation.InjectName;

public class LoginResponse extends BaseResult {

  @InjectName(name = "username")
  private String userName;
  @InjectName(name = "id")
  private String id;
  @InjectName(name = "nickname")
  private String nickName;
  @InjectName(name = "avatar")
  private String avatar;
  /**
   * The server key is token_string while the accessor is getToken. The field can be renamed freely
   * as long as the annotation value is kept.
   */
  @InjectName(name = "token_string")
  private String token;

  /**
   * Returns this through selfLogin so that BaseResult's chained setters keep this type.
   */
  @Override
  protected BaseResult self() {
    return selfLogin();
  }

  protected LoginResponse selfLogin() {
    return this;
  }

  public String getUserName() {
    return userName;
  }

  public LoginResponse setUserName(String userName) {
    this.userName = userName;
    return this;
  }

  public String getId() {
    return id;
  }

  public LoginResponse setId(String id) {
    this.id = id;
    return this;
  }

  public String getNickName() {
    return nickName;
  }

  public LoginResponse setNickName(String nickName) {
    this.nickName = nickName;
    return this;
  }

  public String getAvatar() {
    return avatar;
  }

  public LoginResponse setAvatar(String avatar) {
    this.avatar = avatar;
    return this;
  }

  public String getToken() {
    return token;
  }

  public LoginResponse setToken(String token) {
    this.token = token;
    return this;
  }

  @Override
  public String toString() {
    return "LoginResult{" +
        "id='" + id + '\'' +
        ", userName='" + userName + '\'' +
        ", nickName='" + nickName + '\'' +
        ", avatar='" + avatar + '\'' +
        ", token='" + token + '\'' +
        '}';
  }
}
