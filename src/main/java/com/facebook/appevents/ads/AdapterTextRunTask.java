/*
 * Runnable carrying an AdAdapter and a string. Mode 0 runs AdUtils.invokePreloadAt, and every
 * other mode runs AdUtils.invokePreload, both with the same adapter and text.
 */
package com.facebook.appevents.ads;

import com.facebook.appevents.a.adapter.AdAdapter;

public final class AdapterTextRunTask implements Runnable {
    public final int mode;
    public final AdAdapter adapter;
    public final String text;

    public AdapterTextRunTask(AdAdapter adapter, String text, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdUtils.invokePreloadAt(this.adapter, this.text);
                return;
            }
            default: {
                AdUtils.invokePreload(this.adapter, this.text);
                return;
            }
        }
    }
}
