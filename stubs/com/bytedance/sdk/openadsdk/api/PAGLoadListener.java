package com.bytedance.sdk.openadsdk.api;

/** Stand-in for the Pangle SDK's load callback. */
public interface PAGLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(int code, String message);
}
