package com.facebook.appevents.ads;

import android.os.Bundle;

import com.cyvebex.all.CyveBex;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Analytics helpers of the ad and consent code: analytics events, and the step after consent. */
public class AnalyticsEvents {

    /** Runs once the user's consent has been gathered: the analytics event of that consent. */
    public static void logConsentGathered() {
        Logger.INSTANCE.logEvent("GDPR_consent_gathered", new Bundle());
    }

    public static final class Logger {
        public static final Logger INSTANCE = new Logger();

        /** Logs the analytics event name with its parameters. */
        public void logEvent(String name, Bundle params) {
            FirebaseAnalytics.getInstance(CyveBex.mActivity).logEvent(name, params);
        }
    }
}
