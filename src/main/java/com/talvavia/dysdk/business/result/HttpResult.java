/*
 * Generic outcome holder with success, a code string, a message, and either a single object or a
 * list. It can be filled with chained setters on an instance, or assembled through Builder, whose
 * build() copies each builder field into a new HttpResult.
 */
package com.talvavia.dysdk.business.result;

import java.util.List;

public class HttpResult<T> {

  /**
   * These defaults apply only to the no-arg constructor. Builder does not share them, so a built
   * result has null code and msg unless code() and msg() were called.
   */
  private boolean success = false;
  private String code = "0_-1";
  private String msg = "unknown error";
  private T obj;
  private List<T> objList;

  public HttpResult() {
  }

  private HttpResult(Builder<T> builder) {
    this.code = builder.code;
    this.msg = builder.msg;
    this.success = builder.success;
    this.obj = builder.obj;
    this.objList = builder.objList;
  }

  public String getCode() {
    return code;
  }

  public HttpResult setCode(String code) {
    this.code = code;
    return this;
  }

  /**
   * Restores the same default code that the no-arg constructor sets.
   */
  public HttpResult resetCode() {
    this.code = "0_-1";
    return this;
  }

  public String getMsg() {
    return msg;
  }

  public HttpResult setMsg(String msg) {
    this.msg = msg;
    return this;
  }

  /**
   * A null exception gives the fixed text 发生异常; otherwise the message is the exception's toString,
   * with class name and message.
   */
  public HttpResult setMsg(Exception e) {
    this.msg = e == null ? "发生异常" : e.toString();
    return this;
  }

  public boolean isSuccess() {
    return success;
  }

  public HttpResult markSuccess() {
    this.success = true;
    return this;
  }

  public HttpResult setSuccess(boolean success) {
    this.success = success;
    return this;
  }

  public HttpResult markFailure() {
    this.success = false;
    return this;
  }

  @Override
  public String toString() {
    return "HttpResult{" +
        "seccuss=" + success +
        ", code='" + code + '\'' +
        ", msg='" + msg + '\'' +
        ", obj=" + obj +
        ", objList=" + objList +
        '}';
  }

  public T getObj() {
    return obj;
  }

  public HttpResult setObj(T obj) {
    this.obj = obj;
    return this;
  }

  public List<T> getObjList() {
    return objList;
  }

  public HttpResult setObjList(List<T> objList) {
    this.objList = objList;
    return this;
  }

  public static class Builder<T> {

    private boolean success;
    private String code;
    private String msg;
    private T obj;
    private List<T> objList;

    public Builder() {
    }

    /**
     * Builder setters return a raw Builder, so after the first call obj() and objList() accept any
     * type without generic checks.
     */
    public Builder success() {
      this.success = true;
      return this;
    }

    public Builder failure() {
      this.success = false;
      return this;
    }

    public Builder code(String code) {
      this.code = code;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder msg(Exception e) {
      this.msg = e == null ? "发生异常" : e.toString();
      return this;
    }

    public Builder obj(T obj) {
      this.obj = obj;
      return this;
    }

    public Builder objList(List<T> objList) {
      this.objList = objList;
      return this;
    }

    public HttpResult<T> build() {
      return new HttpResult<>(this);
    }
  }
}
