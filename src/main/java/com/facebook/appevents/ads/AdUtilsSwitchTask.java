/*
 * Callable that picks one AdUtils method by mode and applies it to text when called. It returns
 * whatever that method returns.
 */
package com.facebook.appevents.ads;

import java.util.concurrent.Callable;

public final class AdUtilsSwitchTask implements Callable {
    public final int mode;
    public final String text;

    public AdUtilsSwitchTask(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                return AdUtils.notifyRequestTimingMissing(this.text);
            }
            case 1: {
                return AdUtils.preloadNoPlatform(this.text);
            }
            case 2: {
                return AdUtils.bidQueryPriceChecked(this.text);
            }
            case 3: {
                return AdUtils.bidQueryPriceMissing(this.text);
            }
            case 4: {
                return AdUtils.preloadOnMainThread(this.text);
            }
            // Modes 0 to 4 have fixed targets. Any other value, including a negative one, ends up
            // in preloadPlatformMissing.
            default: {
                return AdUtils.preloadPlatformMissing(this.text);
            }
        }
    }
}
