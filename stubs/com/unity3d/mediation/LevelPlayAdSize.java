package com.unity3d.mediation;

import android.content.Context;

/** Stand-in for LevelPlay's banner size: an adaptive one is as wide as the screen, in dp. */
public class LevelPlayAdSize {
    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static LevelPlayAdSize createAdaptiveAdSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new LevelPlayAdSize((int) (metrics.widthPixels / metrics.density), 50);
    }
}
