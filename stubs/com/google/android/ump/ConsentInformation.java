package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the User Messaging Platform's consent information: an update asks whether this
 * user is in a consent region (UserMessagingPlatform.setConsentRegion); it does not fail.
 */
public class ConsentInformation {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        UserMessagingPlatform.main.post(() -> {
            if (UserMessagingPlatform.consentStatus != OBTAINED || !UserMessagingPlatform.consentRegion) {
                UserMessagingPlatform.consentStatus = UserMessagingPlatform.consentRegion ? REQUIRED : NOT_REQUIRED;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }
}
