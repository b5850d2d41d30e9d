/*
 * Runnable that binds an AdAdapter to an action code, so that one adapter call can be posted to
 * run later. Modes 0 to 6 go through AdUtils helpers, mode 7 calls preload() on the adapter
 * itself, and any other mode calls invokeNativeAdShow.
 */
package com.facebook.appevents.ads;

import com.facebook.appevents.a.adapter.AdAdapter;

public final class AdapterRunTask implements Runnable {
    public final int mode;
    public final AdAdapter adapter;


    public AdapterRunTask(AdAdapter adapter,int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdUtils.invokeShowBanner(this.adapter);
                return;
            }
            case 1: {
                AdUtils.invokeAdapterAction(this.adapter);
                return;
            }
            case 2: {
                AdUtils.invokeNativeAdClosed(this.adapter);
                return;
            }
            case 3: {
                AdUtils.invokeNativeAdChoiceClicked(this.adapter);
                return;
            }
            case 4: {
                AdUtils.invokeShow(this.adapter);
                return;
            }
            case 5: {
                AdUtils.invokeNativeAdClicked(this.adapter);
                return;
            }
            case 6: {
                AdUtils.invokeRelease(this.adapter);
                return;
            }
            case 7: {
                // Only this mode calls the adapter directly rather than through an AdUtils helper.
                this.adapter.preload();
                return;
            }
            // Covers 8 and every unknown code, so an out-of-range mode shows the native ad instead
            // of throwing.
            default: {
                AdUtils.invokeNativeAdShow(this.adapter);
                return;
            }
        }
    }
}
