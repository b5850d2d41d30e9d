/*
 * Callable that defers AdUtils.generateRequestTimingSafe(mode, text) until call(), and returns
 * that result, so the work can run on an executor.
 */
package com.facebook.appevents.ads;

import java.util.concurrent.Callable;

public final class AdUtilsCallTask implements Callable {
    public final String text;
    public final int mode;

    public AdUtilsCallTask(String text,int mode) {
        this.text = text;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        return AdUtils.generateRequestTimingSafe(mode,this.text);
    }
}
