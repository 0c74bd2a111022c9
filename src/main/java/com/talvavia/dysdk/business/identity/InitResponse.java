/*
 * Result for SDK init. Besides the flat @InjectName fields, it reads the "adjust" value as text
 * and, when that text looks like a JSON object, copies its keys into the AdjustConfigs this object
 * holds. The initializer defaults survive only if binding never runs; a successful bind overwrites
 * each field with the opt* default for a missing key, so 5 and true become 0 and false.
 */
package com.talvavia.dysdk.business.identity;

import com.talvavia.dysdk.annotation.InjectName;
import com.talvavia.dysdk.entity.AdjustConfigs;

import org.json.JSONObject;

public class InitResponse extends BaseResult {

  @InjectName(name = "google_inpp_pay_version")
  private int googleInappPayVersion = 5;
  @InjectName(name = "debug")
  private boolean debug = true;
  @InjectName(name = "adjust")
  private String adjustConfigsStr;
  @InjectName(name = "dist")
  private String dist = "gat";

  private AdjustConfigs configs = new AdjustConfigs();

  @Override
  protected BaseResult self() {
    return selfInit();
  }

  public int getGoogleInappPayVersion() {
    return googleInappPayVersion;
  }

  public void setGoogleInappPayVersion(int googleInappPayVersion) {
    this.googleInappPayVersion = googleInappPayVersion;
  }

  public AdjustConfigs getConfigs() {
    return configs;
  }

  public void setConfigs(AdjustConfigs configs) {
    this.configs = configs;
  }

  /**
   * Replaces a null or blank dist with "gat" and stores it back, so reading changes the field
   * itself.
   */
  public String getDist() {
    dist = dist == null ? "gat" : dist.trim().isEmpty() ? "gat" : dist;
    return dist;
  }

  public void setDist(String dist) {
    this.dist = dist;
  }

  protected InitResponse selfInit() {
    return this;
  }

  @Override
  protected void bindJsonFields() {
    // Runs the generic binding first so that adjustConfigsStr is filled before it is examined.
    super.bindJsonFields();
    adjustConfigsStr = adjustConfigsStr == null ? "" : adjustConfigsStr.trim();
    // Only a trimmed string that starts with { and ends with } is parsed; anything else leaves
    // configs at its initial values. A parse error is logged here and does not change success.
    if (adjustConfigsStr.startsWith("{") && adjustConfigsStr.endsWith("}")) {
      try {
        JSONObject json = new JSONObject(adjustConfigsStr);
        configs.setAppToken(json.optString("token"))
            .setLoginId(json.optString("login"))
            .setRegisterId(json.optString("register"))
            .setPayPreviousId(json.optString("pay_previous"))
            .setPayThirdPartyId(json.optString("pay_third_party"))
            .setPayGoogleId(json.optString("pay_google"))
            .setTutorialId(json.optString("tutorial"))
            .setInvitesId(json.optString("invite"))
            .setLevelUpId(json.optString("level_up"))
            .setPassNumId(json.optString("pass_num"));

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String toString() {
    return "InitResult{" +
        "googleInappPayVersion=" + googleInappPayVersion +
        ", debug=" + debug +
        ", adjustConfigsStr='" + adjustConfigsStr + '\'' +
        ", dist='" + dist + '\'' +
        ", configs=" + configs +
        '}';
  }
}
