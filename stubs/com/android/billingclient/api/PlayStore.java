package com.android.billingclient.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the Play Store's side of billing: the app's in-app products, which the host
 * runner or a test lists here, and the purchase sheet. A purchase ends unpaid (the user cancels)
 * unless a test in this package sets the store paid.
 */
public final class PlayStore {
    private static final Map<String, JSONObject> products = new LinkedHashMap<>();
    private static boolean paid;

    private PlayStore() {
    }

    public static synchronized void addProduct(String productId, String title, String description, String price) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("productId", productId);
        entry.put("title", title);
        entry.put("description", description);
        entry.put("price", price);
        products.put(productId, new JSONObject(entry));
    }

    public static synchronized void removeProduct(String productId) {
        products.remove(productId);
    }

    /** The product's entry, or null when the store does not list it. */
    public static synchronized JSONObject product(String productId) {
        return products.get(productId);
    }

    /** Tests only: makes the purchase sheet pay instead of being cancelled. */
    static synchronized void setPaid(boolean paid) {
        PlayStore.paid = paid;
    }

    /** The purchase sheet: the new purchase when paid, else null (the user cancelled). */
    public static synchronized Purchase buy(String productId) {
        if (!paid) {
            return null;
        }
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("productId", productId);
        purchase.put("purchaseState", 0);
        purchase.put("purchaseTime", System.currentTimeMillis());
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        return new Purchase(new JSONObject(purchase));
    }
}
