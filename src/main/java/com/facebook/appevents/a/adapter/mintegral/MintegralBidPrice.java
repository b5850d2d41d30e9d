package com.facebook.appevents.a.adapter.mintegral;

import com.mbridge.msdk.mbbid.out.BidResponsed;

/** The price (eCPM) of a Mintegral bid answer, which carries it as text. */
final class MintegralBidPrice {
    private MintegralBidPrice() {
    }

    /** 0 when the answer carries no readable price. */
    static float of(BidResponsed bidResponsed) {
        String price = bidResponsed.getPrice();
        if (price == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
