/*
 * Result for "gift/list". Each element of the data array becomes a GiftRecord, bound from its
 * element text by calling setData and then parseResponse(null).
 */
package com.talvavia.dysdk.business.identity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class GiftPackage extends BaseResult {

  private List<GiftRecord> items = new ArrayList<>();

  public List<GiftRecord> getItems() {
    return items;
  }

  /**
   * Returns void, unlike most setters in these classes, so it cannot be chained.
   */
  public void setItems(List<GiftRecord> items) {
    this.items = items;
  }

  @Override
  protected BaseResult self() {
    return selfPackage();
  }

  protected GiftPackage selfPackage() {
    return this;
  }

  @Override
  protected void bindJsonFields() {
    // Entries accumulate across repeated parses, and data that is not a JSON array is logged with
    // the list unchanged. An element that is not an object still adds a GiftRecord, but its
    // binding fails and its fields stay at their defaults.
    if (data != null) {
      if (items == null) {
        items = new ArrayList<>();
      }
      try {
        JSONArray list = new JSONArray(data);
        int length = list.length();
        for (int i = 0; i < length; i++) {
          GiftRecord item = new GiftRecord();
          item.setData(list.optString(i));
          item.parseResponse(null);
          items.add(item);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String toString() {
    return "GiftPackage{" +
        "items=" + items +
        '}';
  }
}
