package com.android.billingclient.api;

import S0.g_2;
import S0.j_2;

import java.util.List;

/** Stand-in for Play Billing's listener of a product details query. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(g_2 result, List<j_2> productDetailsList);
}
