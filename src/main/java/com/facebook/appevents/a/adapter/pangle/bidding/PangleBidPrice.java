package com.facebook.appevents.a.adapter.pangle.bidding;

import java.util.Map;

/**
 * The bid price of a loaded Pangle ad: its media extra info holds it under "price" (eCPM).
 */
final class PangleBidPrice {
    /** Loss reason for a bid that was not the highest. */
    static final String LOSS_REASON_PRICE = "102";

    private PangleBidPrice() {
    }

    /** 0 when the ad carries no price. */
    static float of(Map<String, Object> mediaExtraInfo) {
        Object price = mediaExtraInfo == null ? null : mediaExtraInfo.get("price");
        return price instanceof Number ? ((Number) price).floatValue() : 0f;
    }
}
