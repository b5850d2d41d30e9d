package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

/** Stand-in for the Pangle SDK's banner interaction callback. */
public interface PAGBannerAdInteractionListener extends PAGAdInteractionListener {
}
