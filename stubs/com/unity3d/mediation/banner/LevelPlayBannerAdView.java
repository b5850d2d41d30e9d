package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

/**
 * Stand-in for LevelPlay's banner view: it loads from the ad unit's fill (auto refresh paused or
 * not, a load is one ad), and once loaded and on screen it is displayed.
 */
public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo loaded;
    private boolean displayed = false;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, unlike LevelPlay, which stops the banner reloading itself. This view never
     * refreshes anyway: one load gives one ad.
     */
    public void pauseAutoRefresh() {
    }

    public void loadAd() {
        LevelPlay.load(adUnitId, info -> {
            loaded = info;
            displayed = false;
            listener.onAdLoaded(info);
        }, listener::onAdLoadFailed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LevelPlay.main.post(() -> {
            if (loaded == null || displayed || !isAttachedToWindow()) {
                return;
            }
            displayed = true;
            listener.onAdDisplayed(loaded);
        });
    }

    public void destroy() {
        loaded = null;
    }

    public static class Config {
        private Config() {
        }

        public static class Builder {
            /**
             * The size is ignored, whereas LevelPlay's builder keeps it for the view.
             */
            public Builder setAdSize(LevelPlayAdSize size) {
                return this;
            }

            public Config build() {
                return new Config();
            }
        }
    }
}
