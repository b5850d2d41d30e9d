package com.unity3d.mediation;

import android.content.Context;

/** Stand-in for LevelPlay's banner size. */
public class LevelPlayAdSize {

    private LevelPlayAdSize() {
    }

    /**
     * Ignores the context and holds no size, unlike LevelPlay's screen-fitted banner.
     */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context) {
        return new LevelPlayAdSize();
    }
}
