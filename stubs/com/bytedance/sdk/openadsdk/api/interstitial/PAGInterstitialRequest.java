package com.bytedance.sdk.openadsdk.api.interstitial;

/** Stand-in for the Pangle SDK's interstitial request. */
public class PAGInterstitialRequest {
}
