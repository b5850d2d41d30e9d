package com.android.billingclient.api;

import S0.g_2;

import java.util.List;

/** Stand-in for Play Billing's listener of a SKU details query. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(g_2 result, List<SkuDetails> skuDetailsList);
}
