/*
 * Bidding interstitial adapter backed by a LevelPlay interstitial ad. bidQueryPrice creates and
 * loads a new ad object on each call, and its load callbacks report the revenue as an eCPM price
 * or as an error; show then plays that same object if it is ready. isQueryingPrice blocks
 * overlapping queries, and isHangUp discards load results after destructCallback. Display
 * callbacks pass click, showing and close events on to the base adapter.
 */
package com.facebook.appevents.ads.adapter.iron_source.bidding;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class AdAdapterInterstitialIronSourceBid extends AdAdapter implements IAdBidding, LevelPlayInterstitialAdListener {

    private static final String TAG = "【AD】IronSource Interstitial Bid";

    private LevelPlayInterstitialAd interstitialAd;
    /**
     * Set when a load begins and cleared by its load callback or by destructCallback.
     */
    private boolean isQueryingPrice = false;
    /**
     * Set by destructCallback so late load results are dropped; cleared by the next query or
     * preload.
     */
    private boolean isHangUp = false;

    private void log(String txt) {
        Tool.log_v("", "IronSource Interstitial Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        if (!AdAdapterIronSource.isInitialized()) {
            log("IronSource SDK isn't initiated.");
            OnSdkPriceError("IronSource SDK isn't initiated");
            return;
        }
        // A call made during a load returns without reporting anything; the pending load answers
        // instead.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;

        this.interstitialAd = null;

        log("Query price start.");

        // Each query uses a new ad object, so show always plays the most recently queried ad.
        interstitialAd = new LevelPlayInterstitialAd(adId);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        log("Init.");
    }

    @Override
    public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
        onSdkAdClosed();
        log("Closed.");
    }

    @Override
    public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) {
        // A failed display is reported the same way as a close.
        onSdkAdClosed();
        log("Show Error: " + error.getErrorMessage());
    }

    @Override
    public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
        onPauseGameByAd();
        onSdkAdShowing();
        log("Show.");
    }

    @Override
    public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {
        log("Ad Info Changed. Network: " + adInfo.getAdNetwork());
    }

    @Override
    public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
        // Ignored after destructCallback. Otherwise the query ends and the SDK message becomes the
        // price error.
        if (isHangUp) return;
        isQueryingPrice = false;
        log ("preload(queryPrice) failed. errorCode: " + error.getErrorCode() + " errorMsg:" + error.getErrorMessage());
        OnSdkPriceError(error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
        if (isHangUp) return;
        isQueryingPrice = false;
        log("Query price finished. Network: " + adInfo.getAdNetwork());

        double price = adInfo.getRevenue();
        
        // For example, revenue 0.004 gives eCPM 4.0, while revenue 0 reports the error "price is
        // 0".
        if (price > 0) {
            float cpm = (float) (price * 1000);
            log("eCPM: " + cpm);
            OnSdkPriceReady(cpm);
            OnGotNetworkInfo(adInfo.getAdNetwork());
        } else {
            log("No revenue info, price is 0");
            OnSdkPriceError("price is 0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void notifyLoss(float curPrice) {

    }

    @Override
    public void notifyWin(float curPrice) {

    }

    @Override
    public void preload() {
        // Reports loading as started and finished back to back without an SDK call. The ad that
        // show plays is the one loaded by the price query.
        isHangUp = false;
        onSdkAdStartLoading();

        // 此处直接标记为加载完成
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // A missing ad and an ad that is not ready both end as a close event, so the caller still
        // gets an outcome.
        if (null == interstitialAd) {
            onSdkAdClosed();
            return;
        }

        if (!interstitialAd.isAdReady()) {
            log("Show Error: 未准备好");
            onSdkAdClosed();
        } else {
            this.interstitialAd.showAd(this.activity);
        }
    }
}
