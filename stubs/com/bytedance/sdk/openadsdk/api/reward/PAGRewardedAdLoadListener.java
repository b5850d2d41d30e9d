package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

/** Stand-in for the Pangle SDK's rewarded load callback. */
public interface PAGRewardedAdLoadListener extends PAGLoadListener<PAGRewardedAd> {
}
