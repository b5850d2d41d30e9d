/*
 * Adds a map of SkuDetails by product id alongside the inherited product records; getDetails gives
 * null for an id never added.
 */
package com.belvalix.iap.product;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV5 extends IAPProducts {
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    public void addSkuDetail(SkuDetails details) {
        skuDetailsMap.put(details.b.optString("productId"), details);
    }

    public SkuDetails getDetails(String productId) {
        return skuDetailsMap.get(productId);
    }
}
