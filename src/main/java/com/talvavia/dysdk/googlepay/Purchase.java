/*
 * Parses one purchase's JSON once, in the constructor. It keeps the raw JSON string and the
 * signature next to the sku and token it extracts.
 */
package com.talvavia.dysdk.googlepay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned item from the Play billing service (INAPP_PURCHASE_DATA).
 */
public class Purchase {
    String itemType;
    String json;
    String signature;
    String sku;
    String token;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.json = jsonPurchaseInfo;
        this.signature = signature;
        // Invalid JSON throws JSONException; a missing productId or purchaseToken key gives an
        // empty string, not null.
        JSONObject object = new JSONObject(json);
        this.sku = object.optString("productId");
        this.token = object.optString("purchaseToken");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
