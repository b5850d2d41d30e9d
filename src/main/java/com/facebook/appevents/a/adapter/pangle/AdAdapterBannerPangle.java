/*
 * Wraps a Pangle banner ad behind the AdAdapterBanner interface. init builds one fixed-size
 * request and hides the banner. preloadCacheAd checks that the Pangle SDK is initialised and then
 * starts an asynchronous load. The load callback stores the ad, binds the interaction listener and
 * reports the load to the base class. showCurrentAd puts the ad's view into one of two layouts and
 * makes adLayout visible. release and onDestroy destroy the held ad.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.ads.AdErrorText;
import com.cyvebex.tool.Tool;

public class AdAdapterBannerPangle extends AdAdapterBanner {

	/**
	 * Loaded banner; null until the first successful load callback sets it. showCurrentAd and
	 * addView read it, so neither can show anything before a load succeeds.
	 */
	private PAGBannerAd bannerAd = null;
	/**
	 * Built once in initialPangleBanner and reused by every preloadBannerAd call, so init must run
	 * before any preload.
	 */
	PAGBannerRequest bannerRequest = null;

	@Override
	public void init(Activity act, String adapterKey, String adId, int adType) {
		super.init(act, adapterKey, adId, adType);
		initialPangleBanner();
	}

	public void initialPangleBanner() {
		// Fixed 320 by 50 banner size for every load from this adapter.
		bannerRequest = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
		// The banner starts hidden; in this class only showCurrentAd makes adLayout visible again.
		hideBanner();
		log("Init.");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bannerAd != null) {
			bannerAd.destroy();
		}
	}

	@Override
	public void preloadCacheAd() {
		// When the SDK is not ready, a load error is reported and onSdkAdStartLoading is never
		// called for this attempt.
		if (!PAGSdk.isInitSuccess()) {
			log("Pangle SDK isn't init success.");
			onSdkAdLoadError(false, "Pangle SDK isn't initiated");
			return;
		}
		log("Start preload.");
		onSdkAdStartLoading();
		preloadBannerAd();
	}

	public void preloadBannerAd() {
		PAGBannerAd.loadAd(adId, bannerRequest, new PAGBannerAdLoadListener() {
			@Override
			public void onAdLoaded(PAGBannerAd _pagBannerAd) {
				// A null ad counts as a load failure, and bannerAd keeps whatever value it had
				// before.
				if (_pagBannerAd == null) {
					onSdkAdLoadError(false, "banner null when loaded");
					logMessage(AdAdapterBannerPangle.this, "Loaded banner is null.");
					return;
				}
				// The field must be set first because attachAdListener receives the ad through
				// getBannerAd, which reads this field.
				bannerAd = _pagBannerAd;
				attachAdListener(AdAdapterBannerPangle.this, getBannerAd(AdAdapterBannerPangle.this));
				onSdkAdLoaded();
			}

			@Override
			public void onError(int code, String message) {
				// Error text is built from the code and message by AdErrorText.join.
				onSdkAdLoadError(false, AdErrorText.join(code, "errorCode: ", " errorMsg:", message));
				logMessage(AdAdapterBannerPangle.this,
						"preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
			}
		});
	}

	@Override
	public void swap() {
	}

	@Override
	public void showCurrentAd() {
		// Without a loaded ad this returns quietly and reports nothing to the base class.
		if (bannerAd == null) {
			log("banner is null.");
			return;
		}

		// The view is attached before the container is made visible, so an empty layout is never
		// shown.
		addView();
		adLayout.setVisibility(View.VISIBLE);
		log("Show.");
		onSdkAdShowing();
	}

	@Override
	public void release() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		Tool.log_v("【AD】", "Pangle Banner : " + adId + " : Release pangle banner resource.");
		super.release();
	}

	private void bindAdListener(PAGBannerAd pagBannerAd) {
		pagBannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
			@Override
			public void onAdShowed() {
				logMessage(AdAdapterBannerPangle.this, "Showing.");
			}

			@Override
			public void onAdClicked() {
				// A click both reports to the base class and pauses the game.
				onSdkAdClicked();
				onPauseGameByAd();
				logMessage(AdAdapterBannerPangle.this, "Clicked.");
			}

			@Override
			public void onAdDismissed() {
				onSdkAdClosed();
				logMessage(AdAdapterBannerPangle.this, "Closed.");
			}
		});
	}

	/**
	 * Static helpers that the anonymous load listener uses to read the field and call the private
	 * bindAdListener and log.
	 */
	public static PAGBannerAd getBannerAd(AdAdapterBannerPangle adapter) {
		return adapter.bannerAd;
	}

	public static void setBannerAd(AdAdapterBannerPangle adapter, PAGBannerAd ad) {
		adapter.bannerAd = ad;
	}

	public static void attachAdListener(AdAdapterBannerPangle adapter, PAGBannerAd ad) {
		adapter.bindAdListener(ad);
	}

	public static void logMessage(AdAdapterBannerPangle adapter, String message) {
		adapter.log(message);
	}

	private void log(String message) {
		Tool.log_v("", "Pangle Banner : " + adId + " : " + message);
	}

	public void addView() {
		// The ad view goes into adViewBgLayout when a background image is used and into
		// adViewLayout otherwise. Clearing the layout first keeps at most one banner view in it
		// across repeated shows.
		if (!isBannerWithBackgroundImage()) {
			adViewLayout.removeAllViews();
			adViewLayout.addView(bannerAd.getBannerView());
		} else {
			adViewBgLayout.removeAllViews();
			adViewBgLayout.addView(bannerAd.getBannerView());
		}
	}
}
