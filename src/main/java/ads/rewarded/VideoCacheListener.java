/*
 * Handles the outcome of caching a rewarded video ad and, on success, builds and loads the
 * presenter that will show it. Both callbacks do nothing when NextGenRewardedAd.g returns true for
 * the ad. On success it records OM vendors, passes a new Ad to j, configures the object returned
 * by e, and stores it and a VideoAdCacheItem in the global caches under its session id. It then
 * builds a presenter through RewardedPresenterFactory, and reports an unsupported asset error if
 * no presenter is created.
 */
package ads.rewarded;

import com.smaato.sdk.ng.NextGen;
import com.smaato.sdk.ng.NextGenError;
import com.smaato.sdk.ng.NextGenErrorCode;
import com.smaato.sdk.ng.models.Ad;
import com.smaato.sdk.ng.models.EndCardData;
import com.smaato.sdk.ng.rewarded.NextGenRewardedAd;
import com.smaato.sdk.ng.rewarded.presenter.RewardedPresenter;
import com.smaato.sdk.ng.rewarded.presenter.RewardedPresenterFactory;
import com.smaato.sdk.ng.utils.Logger;
import com.smaato.sdk.ng.utils.json.JsonOperations;
import com.smaato.sdk.ng.vpaid.VideoAdCacheItem;
import com.smaato.sdk.ng.vpaid.VideoAdProcessor;
import com.smaato.sdk.ng.vpaid.response.AdParams;

import java.util.List;

public final class VideoCacheListener implements VideoAdProcessor.Listener {
    public final String adId;
    public final Ad.AdType adType;
    public final NextGenRewardedAd rewardedAd;

    @Override
    public final void onCacheError(Throwable error) {
        // When g is true, cache errors are neither logged nor forwarded.
        if (!NextGenRewardedAd.g(this.rewardedAd)) {
            Logger.w(NextGenRewardedAd.m(), "onCacheError", error);
            this.rewardedAd.a(error);
        }
    }

    @Override
    public final void onCacheSuccess(AdParams adParams, String videoSource, EndCardData endCardData, String adMarkup, List list) {
        if (!NextGenRewardedAd.g(this.rewardedAd)) {
            // The vendor list is written under om_vendors into the object returned by f only when
            // it has entries; null or empty leaves it untouched.
            if (!(list == null || list.isEmpty())) {
                JsonOperations.putStringArray(NextGenRewardedAd.f(this.rewardedAd), "om_vendors", list);
            }
            // True only when the end card list exists and holds at least one entry: one card gives
            // true, and a null or empty list gives false.
            boolean hasEndCard = adParams.getEndCardList() != null && !adParams.getEndCardList().isEmpty();
            VideoAdCacheItem videoAdCacheItem = new VideoAdCacheItem(adParams, videoSource, endCardData, adMarkup);
            NextGenRewardedAd.j(this.rewardedAd, new Ad(15, this.adId, this.adType));
            // Zone id and end card flag are set before l runs and before caching, so the cached
            // object already carries them.
            NextGenRewardedAd.e(this.rewardedAd).setZoneId(NextGenRewardedAd.d(this.rewardedAd));
            NextGenRewardedAd.e(this.rewardedAd).setHasEndCard(hasEndCard);
            NextGenRewardedAd.l(this.rewardedAd);
            // Both caches use the same session id key, which ties the object returned by e to this
            // video item.
            String sessionId = NextGenRewardedAd.e(this.rewardedAd).getSessionId();
            NextGen.getAdCache().put(sessionId, NextGenRewardedAd.e(this.rewardedAd));
            NextGen.getVideoAdCache().put(sessionId, videoAdCacheItem);
            // The factory gets the object from e, this ad as its listener, the integration type
            // from a, and the value of h.
            NextGenRewardedAd.i(this.rewardedAd, new RewardedPresenterFactory(NextGenRewardedAd.c(this.rewardedAd), NextGenRewardedAd.d(this.rewardedAd)).createRewardedPresenter(NextGenRewardedAd.e(this.rewardedAd), this.rewardedAd, NextGenRewardedAd.a(this.rewardedAd).getIntegrationType(), NextGenRewardedAd.h(this.rewardedAd)));
            RewardedPresenter presenter = NextGenRewardedAd.b(this.rewardedAd);
            // The video listener is attached before load is called, so events raised during
            // loading have a receiver; a null presenter falls through to the unsupported asset
            // error.
            if (presenter != null) {
                presenter.setVideoListener(this.rewardedAd);
                NextGenRewardedAd.b(this.rewardedAd).load();
                return;
            }
            this.rewardedAd.a(new NextGenError(NextGenErrorCode.UNSUPPORTED_ASSET));
        }
    }

    public VideoCacheListener(NextGenRewardedAd nextGenRewardedAd, String adId, Ad.AdType adType) {
        this.rewardedAd = nextGenRewardedAd;
        this.adId = adId;
        this.adType = adType;
    }
}
