package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** Stand-in for Play Billing's internal logger. */
public final class zzb {
    private zzb() {
    }

    /** Logs a warning. */
    public static void zzj(String tag, String message) {
        Log.w(tag, message);
    }
}
