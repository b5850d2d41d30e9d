/*
 * Loads and shows a Pangle rewarded video through the AdAdapter lifecycle. preload resets the
 * reward flag, checks that the SDK is initialised and starts an asynchronous load. The load
 * callback stores the ad and binds an interaction listener. That listener records the reward
 * outcome in isAdRewardGot while the video plays. When the video is dismissed, the listener reads
 * the flag and reports either a reward or a close, never both.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.ads.AdErrorText;
import com.cyvebex.tool.Tool;

public class AdAdapterVideoPangle extends AdAdapter {
	private PAGRewardedAd videoAd = null;
	/**
	 * Shared between the reward callbacks, which write it, and onAdDismissed, which reads it. It
	 * is reset on each preload so that one ad's reward does not carry over to the next.
	 */
	private boolean isAdRewardGot = false;

	@Override
	public void init(Activity act, String adapterKey, String adId, int adType) {
		log("Init.");
		super.init(act, adapterKey, adId, adType);
	}

	@Override
	public void preload() {
		// Reset before the SDK check, so the flag is cleared even when no load follows.
		isAdRewardGot = false;
		log("Start preload.");
		super.preload();
		// When the SDK is not ready, this only logs. No load start and no load error are reported.
		if (!PAGSdk.isInitSuccess()) {
			log("Pangle SDK isn't initial.");
			return;
		}
		onSdkAdStartLoading();
		preloadVideoAd();
	}

	private void preloadVideoAd() {
		// Cleared so that showVideoAd cannot present an old ad while a load is pending or after it
		// fails.
		videoAd = null;
		PAGRewardedAd.loadAd(adId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
			@Override
			public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
				if (pagRewardedAd == null) {
					onSdkAdLoadError(false, "video null when loaded");
					logMessage(AdAdapterVideoPangle.this, "video is null.");
					return;
				}
				// Set before attachAdListener, which reads the ad back through getVideoAd.
				videoAd = pagRewardedAd;
				attachAdListener(AdAdapterVideoPangle.this, getVideoAd(AdAdapterVideoPangle.this));
				logMessage(AdAdapterVideoPangle.this, "Loaded.");
				onSdkAdLoaded();
			}

			@Override
			public void onError(int code, String message) {
				// Code and message are combined by AdErrorText.join for the base class.
				onSdkAdLoadError(false, AdErrorText.join(code, "errorCode: ", " errorMsg: ", message));
				logMessage(AdAdapterVideoPangle.this, "errorCode: " + code + " errorMsg: " + message);
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// If no ad is loaded, nothing is presented, but "Show." is still logged.
		showVideoAd();
		log("Show.");
	}

	public void showVideoAd() {
		if (videoAd != null) {
			videoAd.show(activity);
		}
	}

	@Override
	public void release() {
		if (videoAd != null) {
			videoAd = null;
		}
		Tool.log_v("【AD】", "Pangle Video : " + adId + " : Release pangle video resource.");
		super.release();
	}

	private void bindAdListener(PAGRewardedAd pagRewardedAd) {
		pagRewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
			@Override
			public void onAdShowed() {
				onSdkAdShowing();
				onPauseGameByAd();
				logMessage(AdAdapterVideoPangle.this, "Showing.");
			}

			@Override
			public void onAdClicked() {
				onSdkAdClicked();
				onPauseGameByAd();
				logMessage(AdAdapterVideoPangle.this, "Clicked.");
			}

			@Override
			public void onAdDismissed() {
				// Example: the user watches to the end, onUserEarnedReward sets the flag to true,
				// and dismissal then reports onSdkVideoAdRewardGot only. If the user closes early,
				// the flag stays false and only onSdkAdClosed is reported.
				if (isAdRewardGot(AdAdapterVideoPangle.this)) {
					logMessage(AdAdapterVideoPangle.this, "Video reward verify");
					onSdkVideoAdRewardGot();
				} else {
					logMessage(AdAdapterVideoPangle.this, "Closed.");
					onSdkAdClosed();
				}
			}

			@Override
			public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
				setAdRewardGot(AdAdapterVideoPangle.this, true);
			}

			@Override
			public void onUserEarnedRewardFail(int code, String message) {
				// A failed reward is explicitly cleared, so a later dismissal reports a close.
				setAdRewardGot(AdAdapterVideoPangle.this, false);
			}
		});
	}

	/**
	 * Static helpers that the anonymous listeners use to read and write the reward flag and ad
	 * field and to call private methods.
	 */
	public static boolean isAdRewardGot(AdAdapterVideoPangle adapter) {
		return adapter.isAdRewardGot;
	}

	public static PAGRewardedAd getVideoAd(AdAdapterVideoPangle adapter) {
		return adapter.videoAd;
	}

	public static void setAdRewardGot(AdAdapterVideoPangle adapter, boolean rewardGot) {
		adapter.isAdRewardGot = rewardGot;
	}

	public static void setVideoAd(AdAdapterVideoPangle adapter, PAGRewardedAd ad) {
		adapter.videoAd = ad;
	}

	public static void attachAdListener(AdAdapterVideoPangle adapter, PAGRewardedAd ad) {
		adapter.bindAdListener(ad);
	}

	public static void logMessage(AdAdapterVideoPangle adapter, String message) {
		adapter.log(message);
	}

	private void log(String message) {
		Tool.log_v("", "Pangle Video : " + adId + " : " + message);
	}
}
