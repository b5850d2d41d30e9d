package com.amazon.aps.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for an Amazon Publisher Services bid request for a slot: it answers on the main thread
 * with a bid at the price point the host runner or a test set for the slot (setFill), or fails
 * with no fill when none is set.
 */
public class ApsAdRequest {
    private static final Map<String, String> FILLS = new ConcurrentHashMap<>();

    private final String slotUuid;
    private final ApsAdFormat format;

    public ApsAdRequest(String slotUuid, ApsAdFormat format) {
        this.slotUuid = slotUuid;
        this.format = format;
    }

    public void loadAd(ApsAdRequestListener listener) {
        String pricePoint = FILLS.get(slotUuid);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pricePoint == null) {
                listener.onFailure(new ApsAdError("No fill"));
            } else {
                listener.onSuccess(new ApsAd(slotUuid, format, pricePoint));
            }
        });
    }

    /** Requests for this slot bid from now on, at this price point. */
    public static void setFill(String slotUuid, String pricePoint) {
        FILLS.put(slotUuid, pricePoint);
    }
}
