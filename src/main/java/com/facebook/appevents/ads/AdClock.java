package com.facebook.appevents.ads;

import java.util.Date;

/** Clock helper of the ad adapters. */
public class AdClock {

    /** The wall-clock time in milliseconds, the clock a loaded ad's loadTime is taken from. */
    public static long now() {
        return new Date().getTime();
    }
}
