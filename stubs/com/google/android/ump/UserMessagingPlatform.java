package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the User Messaging Platform (UMP). Whether the user is in a consent region is what
 * the host runner or a test set (setConsentRegion; none set: not); there the consent form shows
 * while consent is required and the privacy options form is available; the user's answer on a form
 * is consent obtained. Callbacks come on the main thread.
 */
public class UserMessagingPlatform {
    static final Handler main = new Handler(Looper.getMainLooper());
    static volatile boolean consentRegion = false;
    static volatile int consentStatus = ConsentInformation.UNKNOWN;
    private static final ConsentInformation consentInformation = new ConsentInformation();
    /** How many times a form was shown to the user. */
    public static volatile int formsShown = 0;

    public static void setConsentRegion(boolean inConsentRegion) {
        consentRegion = inConsentRegion;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        main.post(() -> {
            if (consentStatus == ConsentInformation.REQUIRED) {
                showForm();
            }
            listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        main.post(() -> {
            if (!consentRegion || consentStatus == ConsentInformation.UNKNOWN) {
                listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required."));
                return;
            }
            showForm();
            listener.onConsentFormDismissed(null);
        });
    }

    private static void showForm() {
        formsShown++;
        consentStatus = ConsentInformation.OBTAINED;
    }
}
