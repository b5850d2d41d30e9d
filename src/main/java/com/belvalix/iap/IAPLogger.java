package com.belvalix.iap;

import android.util.Log;

public class IAPLogger {
    public static void log(String tag, String method, String message) {
        Log.d("IAP", tag + "." + method + ": " + message);
    }
}
