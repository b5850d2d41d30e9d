/*
 * Wraps a LevelPlay banner view as a bidding banner adapter that keeps two views: a cache that is
 * loaded to learn its price, and a current one that is shown. bidQueryPrice moves to the UI thread
 * through BidDispatchRunnable to build and load a fresh cached view, and the load callbacks report
 * its revenue as a price or as an error. swap exchanges the two views, and showCurrentAd attaches
 * the current one to the layout, again on the UI thread. The isQueryingPrice and isHangUp flags
 * stop overlapping queries and ignore load results that arrive after destructCallback.
 */
package com.facebook.appevents.ads.adapter.iron_source.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.cyvebex.tool.Tool;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public class AdAdapterBannerIronSourceBid extends AdAdapterBanner implements IAdBidding, LevelPlayBannerAdViewListener {

    private static final String TAG = "【AD】IronSource Banner Bid";

    // 横幅
    private LevelPlayBannerAdView bannerAd = null;
    /**
     * Receives each new load. After swap it holds the previously shown view, which the next query
     * destroys.
     */
    private LevelPlayBannerAdView bannerAdCache = null;

    /**
     * True from the start of a query until its load succeeds or fails, or until destructCallback
     * runs. While it is set, further queries are dropped.
     */
    private boolean isQueryingPrice = false;
    /**
     * Set by destructCallback so that load results of an abandoned query are ignored. Cleared when
     * a new query or preload starts.
     */
    private boolean isHangUp = false;

    /**
     * addView
     */
    private void addView() {
        // Views must be touched on the UI thread, so attaching is dispatched with action code 1.
        activity.runOnUiThread(new BidDispatchRunnable(this, 1));
    }

    private void doAddView() {
        if (null == bannerAd) {
            log("addView: bannerAd is null");
            return;
        }

        // A view can have only one parent, so it is detached from wherever a previous show placed
        // it before it is added again.
        if (bannerAd.getParent() != null) {
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        }

        // The chosen container is emptied first, so it holds only this banner.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd);
        }
    }

    /**
     * 查询出价
     */
    private void doBidQueryPrice() {

        // Runs on the UI thread through BidDispatchRunnable, and the adaptive size is computed
        // from the current activity.
        LevelPlayAdSize size = LevelPlayAdSize.createAdaptiveAdSize(activity);
        // 创建新的 LevelPlayBannerAdView
        LevelPlayBannerAdView.Config config = new
                LevelPlayBannerAdView.Config.Builder().setAdSize(size).build();

        // Every query builds a fresh view with the adaptive size for the current activity; the view
        // it replaces in the cache is destroyed.
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }
        bannerAdCache = new LevelPlayBannerAdView(activity, adId, config);

        // The adapter itself receives the load and display callbacks for this view.
        bannerAdCache.setBannerListener(this);
        bannerAdCache.setScaleX(AdBannerCfg.getBannerScale());
        bannerAdCache.setScaleY(AdBannerCfg.getBannerScale());

        // 禁用自动刷新
        bannerAdCache.pauseAutoRefresh();

        // 加载新广告
        bannerAdCache.loadAd();

    }

    private void log(String txt) {
        Tool.log_v("", "IronSource Banner Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void bidQueryPrice() {
        // A new query turns callback handling back on after destructCallback.
        isHangUp = false;
        if (!AdAdapterIronSource.isInitialized()) {
            log("IronSource SDK isn't initiated.");
            OnSdkPriceError("IronSource SDK isn't initiated");
            return;
        }
        // A query already in flight is not restarted and this call reports nothing; the pending
        // load's callback gives the only result.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish.");
            return;
        }

        isQueryingPrice = true;
        log("Query price start.");
        // Creating and loading the view happen in doBidQueryPrice on the UI thread, dispatched
        // with action code 0.
        activity.runOnUiThread(new BidDispatchRunnable(this, 0));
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
        hideBanner();

        log("Init.");
    }

    @Override
    public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdCollapsed(@NonNull LevelPlayAdInfo adInfo) {
        log("Collapsed.");
    }

    @Override
    public void onAdDisplayFailed(@NonNull LevelPlayAdInfo adInfo, @NonNull LevelPlayAdError error) {
        log("Show Error: " + error.getErrorMessage());
    }

    @Override
    public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
        log("Showing.");
    }

    @Override
    public void onAdExpanded(@NonNull LevelPlayAdInfo adInfo) {
        log("Expanded.");
    }

    @Override
    public void onAdLeftApplication(@NonNull LevelPlayAdInfo adInfo) {
        log("Left Application.");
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
        
        // Revenue is scaled by 1000 into the eCPM that is reported; for example, 0.0025 gives 2.5.
        // A revenue of zero or less counts as a failed query.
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
        // Both views are destroyed and released before the base class cleans up.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
        super.onDestroy();
    }

    @Override
    public void notifyLoss(float curPrice) {

    }

    @Override
    public void notifyWin(float curPrice) {

    }

    @Override
    public void preloadCacheAd() {
        // Clears the hang-up flag, then reports loading as started and finished back to back
        // without calling the SDK.
        isHangUp = false;
        onSdkAdStartLoading();

        // 此处直接标记为加载完成
        onSdkAdLoaded();

        log("Preloaded");
    }

    @Override
    public void showCurrentAd() {
        // Without a current view nothing is attached and no showing event is reported.
        if (null == bannerAd) {
            log("Banner is Null.");
        } else {
            addView();
            adLayout.setVisibility(View.VISIBLE);
            log("Show.");
            onSdkAdShowing();
        }
    }

    @Override
    public void swap() {
        // 交换逻辑（缓存 ↔ 当前）
        log("Swap.");
        // A plain exchange of references: no view is destroyed or reloaded, and either one may be
        // null.
        LevelPlayBannerAdView t = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = t;
    }

    /**
     * Static entry points that BidDispatchRunnable uses to reach the private UI-thread steps.
     */
    public static void runBidQueryPrice(AdAdapterBannerIronSourceBid adAdapterBanner) {
        adAdapterBanner.doBidQueryPrice();
    }

    public static void runAddView(AdAdapterBannerIronSourceBid adAdapterBanner) {
        adAdapterBanner.doAddView();
    }
}
