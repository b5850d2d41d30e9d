package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/** Stand-in for Play Billing's Purchase: the store's purchase record as JSON. */
public final class Purchase {
    private final JSONObject json;

    public Purchase(JSONObject json) {
        this.json = json;
    }

    public String getOriginalJson() {
        return json.toString();
    }

    public List<String> getProducts() {
        return Collections.singletonList(json.optString("productId"));
    }
}
