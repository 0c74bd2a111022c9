/*
 * Result for the "gift" call. On success the envelope's data is a JSON array, and bindJsonFields
 * turns each element into a GiftItem bound from that element's text.
 */
package com.talvavia.dysdk.business.identity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class GiftItemList extends BaseResult {

  private List<GiftItem> items = new ArrayList<>();

  public List<GiftItem> getItems() {
    return items;
  }

  public GiftItemList setItems(List<GiftItem> items) {
    this.items = items;
    return this;
  }

  @Override
  protected BaseResult self() {
    return selfItemList();
  }

  protected GiftItemList selfItemList() {
    return this;
  }

  @Override
  protected void bindJsonFields() {
    // Items are appended, not replaced, so parsing twice into the same object duplicates entries.
    // A data string that is not an array fails in the JSONArray constructor before the loop, so
    // the error is logged, the list is left as it was, and success stays set.
    if (data != null) {
      if (items == null) {
        items = new ArrayList<>();
      }
      try {
        JSONArray list = new JSONArray(data);
        int length = list.length();
        for (int i = 0; i < length; i++) {
          GiftItem item = new GiftItem();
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
    return "GiftItemList{" +
        "items=" + items +
        '}';
  }
}
