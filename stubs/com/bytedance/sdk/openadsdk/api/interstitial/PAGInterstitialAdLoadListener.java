package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

/** Stand-in for the Pangle SDK's interstitial load callback. */
public interface PAGInterstitialAdLoadListener extends PAGLoadListener<PAGInterstitialAd> {
}
