package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for the Mintegral SDK's bidder: a bid answers with the unit's fill price and a token
 * that loads the ad, or fails when the unit has no fill.
 */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        MBridgeSDK.post(() -> {
            Double price = MBridgeSDK.fillOf(unitId);
            if (price == null) {
                listener.onFailed("no ads available for unit " + unitId);
            } else {
                listener.onSuccessed(new BidResponsed(unitId, String.valueOf(price), MBridgeSDK.issueToken(unitId)));
            }
        });
    }
}
