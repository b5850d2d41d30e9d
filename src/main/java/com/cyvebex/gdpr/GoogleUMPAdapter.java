/*
 * Runs the Google User Messaging Platform consent flow for one activity. Both public entry points
 * first request a consent info update with parameters that do not tag the user as under the age of
 * consent. The automatic path then loads and shows the consent form only if it is required, and
 * the manual path shows the privacy options form. The shared isShowing flag makes a call return at
 * once while a flow is in progress. Each completion path (form result or update failure) runs the
 * caller's runnable and then clears the flag, and only an error-free form result logs a
 * consent-gathered analytics event.
 */
package com.cyvebex.gdpr;

import android.app.Activity;

import com.facebook.appevents.ads.AnalyticsEvents;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class GoogleUMPAdapter {
    private final ConsentInformation consentInformation;
    private final ConsentRequestParameters params;
    private final Activity mActivity;
    /**
     * Set by autoShowBanner or manualShowBanner and cleared only by the callback that ends that
     * flow, so a second call made before the first one finishes is dropped.
     */
    private boolean isShowing = false;

    public GoogleUMPAdapter(Activity activity) {
        mActivity = activity;
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Built once and reused for every update request this adapter makes.
        params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
    }

    private void onAutoConsentResult(Runnable runnable, FormError formError) {
        if (formError != null) {
            int errorCode = formError.getErrorCode();
            String message = formError.getMessage();
            new StringBuilder().append("Consent gathering failed ").append(errorCode).append(": ").append(message);
        } else {
            AnalyticsEvents.logConsentGathered();
        }
        // The caller's runnable runs whether or not the form failed; the consent event is logged only
        // when there was no error.
        if (runnable != null) runnable.run();
        // Cleared after the runnable has run, so a call to autoShowBanner or manualShowBanner made
        // from inside the runnable is still rejected by the guard.
        isShowing = false;
    }

    private void loadConsentForm(Runnable runnable) {
        // load and automatically show the consent form if its required
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mActivity, formError -> onAutoConsentResult(runnable, formError));
    }

    /**
     * When the update fails on the automatic path, no form is shown and no analytics event is
     * logged, but the caller still gets its runnable.
     */
    private void onAutoConsentInfoUpdateFailed(Runnable runnable, FormError formError) {
        if (runnable != null) runnable.run();
        isShowing = false;
    }

    private void onManualConsentResult(Runnable runnable, FormError formError) {
        if (formError != null) {
            // Consent gathering failed
            int errorCode = formError.getErrorCode();
            String message = formError.getMessage();
            new StringBuilder().append("Request Consent Error ").append(errorCode).append(": ").append(message);
        } else {
            AnalyticsEvents.logConsentGathered();
        }

        if (runnable != null) runnable.run();
        isShowing = false;
    }

    private void showPrivacyOptionsForm(Runnable runnable) {
        UserMessagingPlatform.showPrivacyOptionsForm(mActivity, formError -> onManualConsentResult(runnable, formError));
    }

    private void onManualConsentInfoUpdateFailed(Runnable runnable, FormError formError) {
        int errorCode = formError.getErrorCode();
        String message = formError.getMessage();
        new StringBuilder().append("Request Consent Error ").append(errorCode).append(": ").append(message);
        if (runnable != null) runnable.run();
        isShowing = false;
    }

    /**
     * If a flow is already running, this returns without running the runnable, so the caller gets
     * no callback for the dropped request.
     */
    public void autoShowBanner(Runnable runnable) {
        if (isShowing) return;
        isShowing = true;
        consentInformation.requestConsentInfoUpdate(mActivity, params, () -> loadConsentForm(runnable), formError -> onAutoConsentInfoUpdateFailed(runnable, formError));
    }

    /**
     * After a successful update the privacy options form is shown directly, without the "if
     * required" check used by the automatic path.
     */
    public void manualShowBanner(Runnable runnable) {
        if (isShowing) return;
        isShowing = true;
        consentInformation.requestConsentInfoUpdate(mActivity, params, () -> showPrivacyOptionsForm(runnable), formError -> onManualConsentInfoUpdateFailed(runnable, formError));
    }


}
