/*
 * Result for calls with no payload fields. Parsing still records success, code, message and data,
 * but binds nothing.
 */
package com.talvavia.dysdk.business.identity;

public class EmptyResult extends BaseResult {

  @Override
  protected BaseResult self() {
    return selfEmpty();
  }

  protected EmptyResult selfEmpty(){
    return this;
  }

  @Override
  protected void bindJsonFields() {
    //空结果，不执行对Json字段的解析
  }

}
