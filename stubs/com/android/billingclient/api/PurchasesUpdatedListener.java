package com.android.billingclient.api;

import S0.g_2;

import java.util.List;

/** Stand-in for Play Billing's listener of purchase results. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(g_2 result, List<Purchase> purchases);
}
