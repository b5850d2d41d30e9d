/*
 * Adapts a Smaato BannerView to the shared banner adapter base. init builds one view with
 * auto-reload off and hides it. preloadCacheAd requests a 320x50 ad. The SDK's load, failure,
 * expiry and click callbacks feed the base class's state hooks. showCurrentAd empties the target
 * container, re-adds that same view and makes adLayout visible. Every method shares the single
 * bannerView field, so init must run before preloadCacheAd or showCurrentAd.
 */
package com.facebook.appevents.a.adapter.smaato;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.appevents.ads.AdLog;
import com.facebook.appevents.ads.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.ads.cfg.AdBannerCfg;
import com.cyvebex.tool.Tool;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;

public class AdAdapterBannerSmaato extends AdAdapterBanner {

    // 绑定广告。
    private BannerView bannerView = null;

    // 创建一个新的广告的位置
    private BannerView createAdView() {

        // Smaato 横幅。
        BannerView bannerView = new BannerView(activity);

        // 大小。
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT lets the view take the size of the loaded creative, and the scale below is
        // applied on top of that size.
        bannerView.setLayoutParams(layoutParams);

        // 缩放。
        bannerView.setScaleX(AdBannerCfg.getBannerScale());
        // The same config factor is used on both axes, so the banner keeps its aspect ratio.
        bannerView.setScaleY(AdBannerCfg.getBannerScale());

        // 关闭自动重新加载。
        bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);

        // 设置管理对象。
        bannerView.setEventListener(new BannerView.EventListener() {

            @Override
            public void onAdLoaded(@NonNull final BannerView bannerView) {
                Tool.log_v("【AD】","Smaato Banner : " + adId + " : Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull final BannerView bannerView, @NonNull final BannerError bannerError) {
                AdLog.appendAndLog(")", "【AD】", new StringBuilder("Smaato Banner : ").append(adId)
                        .append(" : Failed To Load. errorMsg:").append(bannerError).append("(Publish ID: ")
                        .append(SmaatoSdk.getPublisherId()));
                // The boolean is true only for NO_AD_AVAILABLE, which lets the base class tell "no
                // fill" apart from other load errors; the message carries the error's name.
                onSdkAdLoadError(bannerError == BannerError.NO_AD_AVAILABLE, "" + "error " + bannerError);
            }

            @Override
            public void onAdTTLExpired(@NonNull final BannerView bannerView) {
                Tool.log_v("【AD】","Smaato Banner : " + adId + " : Time to Live expired.");
                // Expiry reports no error; it only moves the base state from loaded to failed.
                onSdkChangeLoadedState2Failed();
            }

            @Override
            public void onAdImpression(@NonNull final BannerView bannerView) {
                Tool.log_v("【AD】","Smaato Banner : " + adId + " : Impression.");
            }

            @Override
            public void onAdClicked(@NonNull final BannerView bannerView) {
                Tool.log_v("【AD】","Smaato Banner : " + adId + " : Clicked.");
                onSdkAdClicked();
                // A click is reported to the base first, and then the game is paused through the
                // base hook.
                onPauseGameByAd();
            }
        });

        return bannerView;
    }

    // 添加广告到布局。
    private void addView()
    {
        // Banners with a background image go into adViewBgLayout. removeView checks the same flag,
        // so adding and removing always use the same container.
        if(!isBannerWithBackgroundImage())
        {
            adViewLayout.addView(bannerView);
        }
        else
        {
            adViewBgLayout.addView(bannerView);
        }
    }

    // 从布局中移除广告。
    private void removeView()
    {
        if(!isBannerWithBackgroundImage())
        {
            // removeAllViews clears every child of the container, not only this banner.
            adViewLayout.removeAllViews();
        }
        else
        {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void init(Activity pActivity, String netWorkName, String pAdID, int pAdPlatform)
    {
        super.init(pActivity, netWorkName, pAdID, pAdPlatform);
        Tool.log_v("【AD】","Smaato Banner : " + pAdID + " : init.");
        this.bannerView = createAdView();
        // The new view stays hidden until showCurrentAd runs.
        hideBanner();
    }

    @Override
    public void onDestroy()
    {
        // The null check covers a call made before init has created the view.
        if(bannerView !=null) bannerView.destroy();
        super.onDestroy();
    }

    @Override
    public void preloadCacheAd()
    {
        // 开始加载。
        onSdkAdStartLoading();

        if(TestAdManager.getIsTestSmaato())
        {
            // In Smaato test mode a fixed ID replaces the configured adId, but the log line below
            // still prints adId.
            bannerView.loadAd("130626424", BannerAdSize.XX_LARGE_320x50);
        } else
        {
            bannerView.loadAd(adId, BannerAdSize.XX_LARGE_320x50);
        }

        Tool.log_v("【AD】","Smaato Banner : " + adId + " : Preloading.");
    }

    @Override
    public void release()
    {
        // Smaato 释放。
        if(bannerView !=null) bannerView.destroy();

        Tool.log_v("【AD】","Smaato Banner : " + adId + " : Release smaato banner resource.");

        super.release();
    }

    /**
     * Nothing is swapped, because this adapter reuses a single view.
     */
    @Override
    public void swap()
    {
    }

    @Override
    public void showCurrentAd()
    {
        // Android's addView throws if the child already has a parent, so the container is emptied
        // before the same view is added again.
        removeView();
        addView();

        adLayout.setVisibility(View.VISIBLE);

        // 执行。
        onSdkAdShowing();
        Tool.log_v("【AD】","Smaato Banner : " + adId + " : Show.");
    }
}
