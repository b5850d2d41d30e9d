package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for Google Mobile Ads' app-open ad. */
public class AppOpenAd extends FullScreenAd {

    private AppOpenAd(String adUnitId, long valueMicros) {
        super(adUnitId, valueMicros);
    }

    /**
     * Context and request are ignored; Google Mobile Ads loads with them.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        load(adUnitId, value -> new AppOpenAd(adUnitId, value), callback);
    }

    public void show(Activity activity) {
        present(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
