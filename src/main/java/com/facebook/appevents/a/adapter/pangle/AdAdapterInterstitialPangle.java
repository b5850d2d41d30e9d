/*
 * Loads and shows a Pangle interstitial ad through the AdAdapter lifecycle. preload checks that
 * the SDK is initialised, clears any old ad and starts an asynchronous load. The load callback
 * stores the ad, reports the load and binds an interaction listener. That listener passes show,
 * click and dismiss events to the base class's reporting methods. show presents the stored ad on
 * the activity, or reports it as closed right away when there is none.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.facebook.appevents.ads.AdLog;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.cyvebex.tool.Tool;

public class AdAdapterInterstitialPangle extends AdAdapter {

	private PAGInterstitialAd interstitialAd = null;

	@Override
	public void init(Activity act, String adapterKey, String adId, int adType) {
		super.init(act, adapterKey, adId, adType);
	}

	@Override
	public void preload() {
		super.preload();
		// When the SDK is not ready, this only logs through AdLog and returns. No load error and
		// no loading start are reported.
		if (!PAGSdk.isInitSuccess()) {
			StringBuilder builder = new StringBuilder("Pangle SDK isn't initiated:");
			AdLog.appendAndLog(adId, "【Ad】", builder);
			return;
		}
		onSdkAdStartLoading();
		preloadInterstitialAd();
	}

	public void preloadInterstitialAd() {
		// Cleared before loading so that a show during a pending or failed load sees null and
		// takes the immediate-close path.
		interstitialAd = null;
		PAGInterstitialRequest request = new PAGInterstitialRequest();
		PAGInterstitialAd.loadAd(adId, request, new PAGInterstitialAdLoadListener() {
			@Override
			public void onAdLoaded(PAGInterstitialAd _interstitialAd) {
				if (_interstitialAd == null) {
					onSdkAdLoadError(false, "interstitial null when loaded");
					logMessage(AdAdapterInterstitialPangle.this, "Error. Interstitial is null");
					return;
				}
				// Stored before attachAdListener, because that call gets the ad back through
				// getInterstitialAd, which reads this field.
				interstitialAd = _interstitialAd;
				onSdkAdLoaded();
				attachAdListener(AdAdapterInterstitialPangle.this, getInterstitialAd(AdAdapterInterstitialPangle.this));
				logMessage(AdAdapterInterstitialPangle.this, "Loaded.");
			}

			@Override
			public void onError(int code, String message) {
				// Only the message goes to the base class; the error code appears only in the log
				// line.
				onSdkAdLoadError(false, message);
				logMessage(AdAdapterInterstitialPangle.this,
						"preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
			}
		});
	}

	@Override
	public void show() {
		// With no ad, reporting closed right away lets the caller's flow continue as if the ad had
		// been dismissed.
		if (interstitialAd == null) {
			onSdkAdClosed();
			return;
		}
		interstitialAd.show(activity);
	}

	@Override
	public void release() {
		if (interstitialAd != null) {
			interstitialAd = null;
		}
		Tool.log_v("【AD】", "Pangle Interstitial : " + adId + " : Release pangle interstitial resource.");
		super.release();
	}

	private void bindAdListener(PAGInterstitialAd pagInterstitialAd) {
		pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
			@Override
			public void onAdShowed() {
				// Showing reports to the base class and pauses the game; a click does the same.
				onSdkAdShowing();
				onPauseGameByAd();
				logMessage(AdAdapterInterstitialPangle.this, "Show");
			}

			@Override
			public void onAdClicked() {
				onSdkAdClicked();
				onPauseGameByAd();
				logMessage(AdAdapterInterstitialPangle.this, "Clicked.");
			}

			@Override
			public void onAdDismissed() {
				onSdkAdClosed();
				logMessage(AdAdapterInterstitialPangle.this, "Closed.");
			}
		});
	}

	/**
	 * Static helpers that the anonymous load listener uses to reach the field and the private
	 * bindAdListener and log.
	 */
	public static PAGInterstitialAd getInterstitialAd(AdAdapterInterstitialPangle adapter) {
		return adapter.interstitialAd;
	}

	public static void setInterstitialAd(AdAdapterInterstitialPangle adapter, PAGInterstitialAd ad) {
		adapter.interstitialAd = ad;
	}

	public static void attachAdListener(AdAdapterInterstitialPangle adapter, PAGInterstitialAd ad) {
		adapter.bindAdListener(ad);
	}

	public static void logMessage(AdAdapterInterstitialPangle adapter, String message) {
		adapter.log(message);
	}

	private void log(String message) {
		Tool.log_v("", "Pangle Interstitial : " + adId + " : " + message);
	}
}
