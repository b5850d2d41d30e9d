package com.bytedance.sdk.openadsdk.api;

/** Stand-in for the Pangle SDK's ad interaction callback. */
public interface PAGAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
