package com.facebook.appevents.a.adapter.facebook.bidding;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;

/**
 * Interstitial bidding adapter for Audience Network. Audience Network gives no price on the
 * device: a price query takes this device's bidder token, which goes to the game as the encrypted
 * price (OnSdkGotEncryptCPM) for its server to price; the winning bid's payload then comes back
 * through preload(bid), which loads the ad of that bid.
 */
public class AdAdapterInterstitialFacebookBid extends AdAdapter implements IAdBidding, InterstitialAdListener {

    private InterstitialAd interstitialAd = null;

    private void log(String txt) {
        Tool.log_v("", "Facebook Interstitial Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void bidQueryPrice() {
        if (!AudienceNetworkAds.isInitialized(activity)) {
            log("Facebook SDK isn't initiated.");
            OnSdkPriceError("Facebook SDK isn't initiated");
            return;
        }
        log("Query price: bidder token.");
        OnSdkGotEncryptCPM(BidderTokenProvider.getBidderToken(activity));
    }

    /** The token is taken at once, so no answer is ever pending. */
    @Override
    public void destructCallback() {
        log("Destruct Callback.");
    }

    @Override
    public void notifyLoss(float curPrice) {
        log("Loss: " + curPrice);
    }

    @Override
    public void notifyWin(float curPrice) {
        log("Win: " + curPrice);
    }

    @Override
    public void preload() {
        load(null);
    }

    @Override
    public void preload(String bid) {
        load(bid);
    }

    private void load(String bid) {
        if (!AudienceNetworkAds.isInitialized(activity)) {
            log("Facebook SDK isn't initiated.");
            onSdkAdLoadError(false, "Facebook SDK isn't initiated");
            return;
        }
        // The previous ad is dropped, so show() only ever uses the latest load's ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(activity, adId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).withBid(bid).build());
        onSdkAdStartLoading();
        log("start preload");
    }

    @Override
    public void show() {
        // With no loaded ad the caller still gets a close.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            log("Show Error: not ready");
            onSdkAdClosed();
            return;
        }
        interstitialAd.show();
    }

    @Override
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        log("Release Facebook interstitial resource.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        log("Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        log("Failed to load " + ad.getPlacementId() + ". errorMsg : " + adError.getErrorMessage());
        // Only the Audience Network no-fill code passes true.
        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE,
                "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        onPauseGameByAd();
        onSdkAdShowing();
        log("Show.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        log("Impression.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        onSdkAdClosed();
        log("Closed.");
    }
}
