package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Play services' advertising id client. The id is the one the host runner or
 * a test set; with none set, Play services count as missing and the call fails.
 */
public class AdvertisingIdClient {
    private static String advertisingId;

    public static void setAdvertisingId(String id) {
        advertisingId = id;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (advertisingId == null) {
            throw new IOException("Google Play services not available");
        }
        return new Info(advertisingId, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
