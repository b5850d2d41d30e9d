/*
 * Runnable pairing an untyped target with a float; mode decides how target is cast. Mode 0 casts
 * it to AdAdapter for AdUtils.invokeShowWithAlpha, mode 1 casts it to u_2 and calls fireStart on
 * its H field, and any other mode casts it to String for platform.handleValue.
 */
package com.facebook.appevents.ads;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.smaato.sdk.ng.vpaid.u_2;

import common.platform;

public final class ObjectFloatRunTask implements Runnable {
    public final int mode;
    /**
     * Must match the mode's expected type, or run throws ClassCastException.
     */
    public final Object target;
    public final float value;


    public ObjectFloatRunTask(Object target, float value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdUtils.invokeShowWithAlpha((AdAdapter)this.target, this.value);
                return;
            }
            case 1: {
                ((u_2)this.target).H.fireStart(value,true);
                return;
            }
            default:{
                platform.handleValue((String) target, value);
                return;
            }
        }
    }
}
