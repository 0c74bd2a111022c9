/*
 * Result for the Google pay-params call. On success the five @InjectName String fields are bound
 * from the data object, each becoming "" when its key is missing. Setters return void rather than
 * this, so they do not chain.
 */
package com.talvavia.dysdk.business.identity;

import com.talvavia.dysdk.annotation.InjectName;

public class GooglePayParamsResult extends BaseResult {

  /**
   * All fields are String, so numeric JSON values arrive as their text; for example, 1700000000
   * becomes "1700000000".
   */
  @InjectName(name = "goods_id")
  private String goodsId;
  @InjectName(name = "item_type")
  private String itemType;
  @InjectName(name = "order_id")
  private String orderId;
  @InjectName(name = "timestamp")
  private String timestamp;
  @InjectName(name = "tmp_token")
  private String tmpToken;

  /**
   * BaseResult's fluent setters need self(), which returns this through selfPayParams.
   */
  @Override
  protected BaseResult self() {
    return selfPayParams();
  }

  protected GooglePayParamsResult selfPayParams() {
    return this;
  }

  public String getGoodsId() {
    return goodsId;
  }

  public void setGoodsId(String goodsId) {
    this.goodsId = goodsId;
  }

  public String getItemType() {
    return itemType;
  }

  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public String getTmpToken() {
    return tmpToken;
  }

  public void setTmpToken(String tmpToken) {
    this.tmpToken = tmpToken;
  }

  @Override
  public String toString() {
    return "GooglePayParamsResult{" +
        "goodsId='" + goodsId + '\'' +
        ", itemType='" + itemType + '\'' +
        ", orderId='" + orderId + '\'' +
        ", timestamp='" + timestamp + '\'' +
        ", tmpToken='" + tmpToken + '\'' +
        '}';
  }
}
