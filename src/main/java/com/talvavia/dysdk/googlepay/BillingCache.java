package com.talvavia.dysdk.googlepay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches SKU details and purchases, keyed by SKU.
 */
public class BillingCache {

    /**
     * Map key is the product id, so a second putSkuDetails for the same product replaces the
     * first.
     */
    Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Map key is the purchase SKU; holds at most one purchase per SKU, the latest put wins.
     */
    Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return this.skuDetailsMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return this.purchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return this.purchaseMap.containsKey(sku);
    }
    public boolean hasSkuDetails(String sku) {
        return this.skuDetailsMap.containsKey(sku);
    }

    public void removePurchase(String sku) {
        if (this.purchaseMap.containsKey(sku)) {
            this.purchaseMap.remove(sku);
        }
    }

    public List<String> getPurchaseKeys() {
        // Returns a copy, so callers may modify it without touching the cache.
        return new ArrayList<>(this.purchaseMap.keySet());
    }

    List<String> getPurchaseIdsByType(String skuType) {
        List<String> purchaseIds = new ArrayList<>();
        for (Purchase p : this.purchaseMap.values()) {
            // Throws NullPointerException if a cached purchase has a null item type.
            if (p.getItemType().equals(skuType)) purchaseIds.add(p.getSku());
        }
        return purchaseIds;
    }

    public ArrayList<Purchase> getPurchases() {
        return new ArrayList<>(this.purchaseMap.values());
    }

    public void putSkuDetails(SkuDetails skuDetails) {
        this.skuDetailsMap.put(skuDetails.getProductId(), skuDetails);
    }

    public void putPurchase(Purchase purchase) {
        this.purchaseMap.put(purchase.getSku(), purchase);
    }

    public Map<String, Purchase> getPurchaseMap(){
        // Returns the live map, not a copy; changes made through it alter the cache directly.
        return purchaseMap;
    }

}
