package com.bytedance.sdk.openadsdk.api.banner;

/** Stand-in for the Pangle SDK's banner sizes (dp). */
public class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize(320, 50);

    final int width;
    final int height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
