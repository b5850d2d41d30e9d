package com.android.billingclient.api;

import org.json.JSONObject;

/** Stand-in for Play Billing's SkuDetails: b holds productId, title, description, price. */
public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(JSONObject b) {
        this.b = b;
    }
}
