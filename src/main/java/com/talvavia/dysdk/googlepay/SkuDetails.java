package com.talvavia.dysdk.googlepay;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String itemType;
    String json;

    String productId;
    String productType;
    String price;
    String title;
    String description;

    /**
     * Defaults the item type to "inapp".
     */
    public SkuDetails(String jsonSkuDetails) {
        this("inapp", jsonSkuDetails);
    }

    public SkuDetails(String itemType, String jsonSkuDetails) {
        this.itemType = itemType;
        this.json = jsonSkuDetails;
        JSONObject object = null;
        try {
            // optString yields an empty string for absent keys, so missing fields never become
            // null.
            object = new JSONObject(json);
            this.productId = object.optString("productId");
            this.productType = object.optString("type");
            this.price = object.optString("price");
            this.title = object.optString("title");
            this.description = object.optString("description");
        } catch (JSONException e) {
            // Rethrows the checked JSONException without wrapping, so callers see it although the
            // constructor declares no throws clause.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Gets the product ID for the product.
     *
     * @return the product ID for the product.
     */
    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle(){
        return title;
    }

    public String getDescription(){
        return description;
    }


    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
