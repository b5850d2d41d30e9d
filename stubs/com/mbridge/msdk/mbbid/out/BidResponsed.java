package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

/** Stand-in for the Mintegral SDK's bid answer: price (eCPM), token, and the win and loss notices. */
public class BidResponsed {
    private final String unitId;
    private final String price;
    private final String bidToken;

    BidResponsed(String unitId, String price, String bidToken) {
        this.unitId = unitId;
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * Only records the notice in MBridgeSDK.notices and ignores the context, while Mintegral's SDK
     * sends the notice out.
     */
    public void sendWinNotice(Context context) {
        MBridgeSDK.notices.add("win " + unitId + " " + price);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        MBridgeSDK.notices.add("loss " + unitId + " " + price + " " + code);
    }
}
