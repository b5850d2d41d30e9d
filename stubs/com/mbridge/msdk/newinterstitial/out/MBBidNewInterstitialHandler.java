package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for the Mintegral SDK's bidding interstitial: loads the ad of a bid token of its unit,
 * and shows a loaded ad once.
 */
public class MBBidNewInterstitialHandler implements MBridgeSDK.OnScreen {
    private final String unitId;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBBidNewInterstitialHandler(Context context, String unitId) {
        this.unitId = unitId;
        ids = new MBridgeIds();
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        ready = false;
        MBridgeSDK.post(() -> {
            if (MBridgeSDK.redeemToken(token, unitId)) {
                ready = true;
                listener.onResourceLoadSuccess(ids);
            } else {
                listener.onResourceLoadFail(ids, "bid token is invalid");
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

    /**
     * The close always reports a complete view and onAdClicked is never called here, while
     * Mintegral's SDK reports what the user did.
     */
    @Override
    public void finish() {
        MBridgeSDK.closed(unitId, this);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}
