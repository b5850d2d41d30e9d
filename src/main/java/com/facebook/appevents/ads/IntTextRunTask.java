/*
 * Runnable whose constructor argument order sets the mode. (int, String) gives mode 0, which calls
 * AdUtils.createPlatformAdapterWithAppId, and (String, int) gives mode 1, which calls
 * AdUtils.notifyRequestTimingNow. Both receive count and text.
 */
package com.facebook.appevents.ads;

public final class IntTextRunTask implements Runnable {
    public final int mode;
    public final int count;
    public final String text;


    public IntTextRunTask(String text, int count) {
        this.mode = 1;
        this.text = text;
        this.count = count;
    }
    public IntTextRunTask(int count, String text) {
        this.mode = 0;
        this.count = count;
        this.text = text;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdUtils.createPlatformAdapterWithAppId(this.count,this.text);
                return;
            }
            default:{
                String text = this.text;
                AdUtils.notifyRequestTimingNow(this.count, text);
                return;
            }
        }
    }
}
