/*
 * Fewer callbacks than Mintegral's listener, which also has onVideoComplete.
 */
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/** Stand-in for the Mintegral SDK's interstitial callback. */
public interface NewInterstitialListener {
    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String errorMsg);

    void onAdShow(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String errorMsg);

    void onAdClicked(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo info);
}
