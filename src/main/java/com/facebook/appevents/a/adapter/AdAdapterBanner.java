package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Base of the banner adapters. init puts the banner layouts into the activity at the bottom of the
 * screen, hidden: adLayout is the container that showCurrentAd makes visible and hideBanner hides;
 * the banner view goes into adViewLayout, or into adViewBgLayout when the banner sits on a
 * background image (isBannerWithBackgroundImage).
 * <p>
 * preload (with or without a bid token) loads into the network's cache through preloadCacheAd;
 * once that load is reported (onSdkAdLoaded), the next showBanner swaps the cache in before it
 * shows the current ad, so a bidding adapter whose price query loaded the cache shows that ad.
 */
public abstract class AdAdapterBanner extends AdAdapter {

    protected FrameLayout adLayout;
    protected LinearLayout adViewLayout;
    protected RelativeLayout adViewBgLayout;
    /** Set when a load into the cache is reported, cleared when showBanner swaps it in. */
    private boolean isCacheLoaded = false;

    public abstract void preloadCacheAd();

    /** A network without bid tokens loads as without one. */
    public void preloadCacheAd(String token) {
        preloadCacheAd();
    }

    public abstract void showCurrentAd();

    /** Exchanges the cached ad with the current one. */
    public abstract void swap();

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        adLayout = new FrameLayout(activity);
        adLayout.setVisibility(View.GONE);
        adViewLayout = new LinearLayout(activity);
        adViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        adViewBgLayout = new RelativeLayout(activity);
        adViewBgLayout.setGravity(Gravity.CENTER);
        adLayout.addView(adViewLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adLayout.addView(adViewBgLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        activity.runOnUiThread(() -> activity.addContentView(adLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)));
    }

    /** The banner sits on a background image when its background layout has one. */
    public boolean isBannerWithBackgroundImage() {
        return adViewBgLayout.getBackground() != null;
    }

    @Override
    public void preload() {
        preloadCacheAd();
    }

    @Override
    public void preload(String token) {
        preloadCacheAd(token);
    }

    @Override
    public void onSdkAdLoaded() {
        isCacheLoaded = true;
        super.onSdkAdLoaded();
    }

    @Override
    public void showBanner() {
        if (isCacheLoaded) {
            isCacheLoaded = false;
            swap();
        }
        showCurrentAd();
    }

    @Override
    public void hideBanner() {
        activity.runOnUiThread(() -> adLayout.setVisibility(View.GONE));
    }

    @Override
    public void show() {
        showBanner();
    }

    @Override
    public void hide() {
        hideBanner();
    }

    @Override
    public void showWithAlpha(float alpha) {
        adLayout.setAlpha(alpha);
        showBanner();
    }

    /** Empties the banner layouts and hides them; subclasses free their network's view first. */
    @Override
    public void release() {
        adViewLayout.removeAllViews();
        adViewBgLayout.removeAllViews();
        hideBanner();
    }
}
