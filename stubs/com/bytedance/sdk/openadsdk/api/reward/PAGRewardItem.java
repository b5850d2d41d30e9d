package com.bytedance.sdk.openadsdk.api.reward;

/** Stand-in for the Pangle SDK's reward item. */
public class PAGRewardItem {
}
