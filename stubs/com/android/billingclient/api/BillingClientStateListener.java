package com.android.billingclient.api;

import S0.g_2;

/** Stand-in for Play Billing's connection listener. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(g_2 result);

    void onBillingServiceDisconnected();
}
