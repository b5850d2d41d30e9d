/*
 * Runnable whose constructor argument order selects the action. (int, String, String) sets mode 0,
 * which calls AdUtils.createPlatformAdapter(count, first, second). (String, int, String) sets mode
 * 1, which calls IAPUtils.handleCallback with the same three values in the same order.
 */
package com.facebook.appevents.ads;

import com.belvalix.iap.IAPUtils;

public final class IntTwoTextRunTask implements Runnable {
    public final int mode;
    public final int count;
    public final String first;
    public final String second;


    public IntTwoTextRunTask(String first, int count, String second) {
        this.mode = 1;
        this.first = first;
        this.count = count;
        this.second = second;
    }
    public IntTwoTextRunTask(int count, String first, String second) {
        this.mode = 0;
        this.count = count;
        this.first = first;
        this.second = second;
    }
    @Override
    public final void run() {
        // mode is final and set only by the two constructors, so only 0 and 1 reach this switch.
        switch (this.mode) {
            case 0: {
                String second = this.second;
                AdUtils.createPlatformAdapter(this.count,this.first, second);
                return;
            }
            default:{
                String second = this.second;
                String first = this.first;
                IAPUtils.handleCallback(this.count,first,second);
                return;
            }
        }
    }
}
