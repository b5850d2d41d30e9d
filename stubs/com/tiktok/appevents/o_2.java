package com.tiktok.appevents;

import S0.g_2;

import android.util.Log;

/** Stand-in for Play Billing's event logger: z makes a failure event, x logs it. */
public final class o_2 {

    public static String z(int reason, int operation, g_2 result) {
        return "billing failure reason=" + reason + " operation=" + operation + " " + result;
    }

    public void x(String event) {
        Log.w("BillingLogger", event);
    }
}
