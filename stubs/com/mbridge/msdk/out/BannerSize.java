package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's banner size (dp). */
public class BannerSize {
    public static final int STANDARD_TYPE = 4;

    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
