package com.moloco.sdk.internal.publisher;

import android.os.Bundle;

import com.cyvebex.all.CyveBex;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Outlined helpers of the ad and consent code: analytics events, and the step after consent. */
public class G_2 {

    /** Runs once the user's consent has been gathered: the analytics event of that consent. */
    public static void A() {
        c.a.zzh("GDPR_consent_gathered", new Bundle());
    }

    public static final class c {
        public static final c a = new c();

        /** Logs the analytics event name with its parameters. */
        public void zzh(String name, Bundle params) {
            FirebaseAnalytics.getInstance(CyveBex.mActivity).logEvent(name, params);
        }
    }
}
