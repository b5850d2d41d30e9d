package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for the Mintegral SDK's bidding rewarded video: loads the ad of a bid token of its
 * unit, and shows a loaded ad once; the close tells whether it was watched to the end.
 */
public class MBBidRewardVideoHandler implements MBridgeSDK.OnScreen {
    private final String unitId;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBBidRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
        ids = new MBridgeIds();
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        ready = false;
        MBridgeSDK.post(() -> {
            if (MBridgeSDK.redeemToken(token, unitId)) {
                ready = true;
                listener.onVideoLoadSuccess(ids);
            } else {
                listener.onVideoLoadFail(ids, "bid token is invalid");
            }
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
        MBridgeSDK.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "ad is not ready");
                return;
            }
            ready = false;
            MBridgeSDK.opened(unitId, this);
            listener.onAdShow(ids);
        });
    }

    @Override
    public void finish() {
        MBridgeSDK.closed(unitId, this);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}
