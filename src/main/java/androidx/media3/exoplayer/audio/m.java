package androidx.media3.exoplayer.audio;

import java.util.Date;

/** Outlined clock helper of the ad adapters. */
public class m {

    /** The wall-clock time in milliseconds, the clock a loaded ad's loadTime is taken from. */
    public static long c() {
        return new Date().getTime();
    }
}
