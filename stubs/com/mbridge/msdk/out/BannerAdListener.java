package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's banner callback. */
public interface BannerAdListener {
    void onLoadFailed(MBridgeIds ids, String msg);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
