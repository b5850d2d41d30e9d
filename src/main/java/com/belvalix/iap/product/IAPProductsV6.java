/*
 * Maps each added details object by its c field; re-adding a key replaces the entry, and an
 * unknown id returns null.
 */
package com.belvalix.iap.product;

import S0.j_2;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV6 extends IAPProducts {
    private final Map<String, j_2> productDetailsMap = new HashMap<>();

    public void addProductDetails(j_2 details) {
        productDetailsMap.put(details.c, details);
    }

    public j_2 getProductDetails(String productId) {
        return productDetailsMap.get(productId);
    }
}
