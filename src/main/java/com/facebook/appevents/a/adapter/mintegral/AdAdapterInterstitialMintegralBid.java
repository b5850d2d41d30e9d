/*
 * Bids for a Mintegral interstitial and shows it. init() creates one handler with this object as
 * its listener. bidQueryPrice() asks BidManager for a bid and loads the bid token into that
 * handler. onResourceLoadSuccess marks the ad ready and reports the bid's price. preload() only
 * reports that ready state, and show() plays the ad once and clears it. isQueryingPrice keeps
 * queries from overlapping, and isHangUp, set by destructCallback, mutes late results until the
 * next query or preload.
 */
package com.facebook.appevents.a.adapter.mintegral;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.cyvebex.tool.Tool;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Interstitial bidding adapter for Mintegral. The price query bids, then loads the ad of the bid
 * token, and reports the bid's price once that ad is ready for show().
 */
public class AdAdapterInterstitialMintegralBid extends AdAdapter implements IAdBidding, NewInterstitialListener {

    /**
     * Created once in init, which must run before bidQueryPrice or show, since both use it.
     */
    private MBBidNewInterstitialHandler interstitialHandler;
    private BidResponsed bidResponsed = null;
    /**
     * True from a successful load until the next query starts or show plays the ad.
     */
    private boolean isReady = false;
    private boolean isQueryingPrice = false;
    /** Set by destructCallback so that late bid and load results are ignored. */
    private boolean isHangUp = false;

    private void log(String txt) {
        Tool.log_v("", "Mintegral Interstitial Bid : " + this.adId + " : " + txt);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        interstitialHandler = new MBBidNewInterstitialHandler(activity, adId);
        interstitialHandler.setInterstitialVideoListener(this);
        log("Init.");
    }

    @Override
    public void bidQueryPrice() {
        // Clearing the hang-up first re-enables callbacks for this query, even when it then fails
        // the init check.
        isHangUp = false;
        if (!AdAdapterMintegral.isInitialized()) {
            log("Mintegral SDK isn't initiated.");
            OnSdkPriceError("Mintegral SDK isn't initiated");
            return;
        }
        // A query while one is pending is dropped. The pending result answers it.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;
        // Cleared before the new bid, so a preload during the query reports a load error instead
        // of the old ad.
        isReady = false;
        bidResponsed = null;
        log("Query price start.");

        BidManager bidManager = new BidManager(adId);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                if (isHangUp) return;
                isQueryingPrice = false;
                log("bid failed. errorMsg:" + msg);
                OnSdkPriceError(msg);
            }

            @Override
            public void onSuccessed(BidResponsed response) {
                if (isHangUp) return;
                bidResponsed = response;
                // The load result comes back to onResourceLoadSuccess or onResourceLoadFail; until
                // then isQueryingPrice stays true.
                interstitialHandler.loadFromBid(response.getBidToken());
            }
        });
        bidManager.bid();
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        isHangUp = true;
        // Clearing isQueryingPrice lets the next query start at once instead of being dropped
        // while it waits for a result that isHangUp would ignore.
        isQueryingPrice = false;
    }

    @Override
    public void notifyWin(float curPrice) {
        // bidResponsed is null from the start of a query until its bid succeeds, so a notice in
        // that window sends nothing.
        if (bidResponsed != null) {
            bidResponsed.sendWinNotice(activity);
        }
    }

    @Override
    public void notifyLoss(float curPrice) {
        if (bidResponsed != null) {
            bidResponsed.sendLossNotice(activity, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds ids) {
        if (isHangUp) return;
        isQueryingPrice = false;
        isReady = true;
        // isReady is set before this check, so the ad stays showable even when the price is 0. A
        // price text of "2.5" reports 2.5, while empty or unreadable text gives 0 and a price
        // error.
        float price = MintegralBidPrice.of(bidResponsed);
        log("Query price finished. eCPM: " + price);
        if (price > 0) {
            OnSdkPriceReady(price);
        } else {
            OnSdkPriceError("price is 0");
        }
    }

    @Override
    public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
        if (isHangUp) return;
        isQueryingPrice = false;
        log("preload(queryPrice) failed. errorMsg:" + errorMsg);
        OnSdkPriceError(errorMsg);
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        // Showing and clicking both pause the game through the base adapter.
        onSdkAdShowing();
        onPauseGameByAd();
        log("Show.");
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMsg) {
        // A failed show counts as a close.
        onSdkAdClosed();
        log("Show Error: " + errorMsg);
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo info) {
        // Every close reports a close; the reward info is not read for interstitials.
        onSdkAdClosed();
        log("Closed.");
    }

    /**
     * The ad was loaded by bidQueryPrice, so this reports loaded at once, or a load error when no
     * query has brought an ad.
     */
    @Override
    public void preload() {
        // Clearing the hang-up here lets results of a later query through even when
        // destructCallback ran after the last one.
        isHangUp = false;
        onSdkAdStartLoading();
        if (!isReady) {
            onSdkAdLoadError(false, "no ad from the price query");
            return;
        }
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // Both the adapter's flag and the handler's own state must agree before the ad is shown.
        if (!isReady || !interstitialHandler.isBidReady()) {
            log("Show Error: not ready");
            onSdkAdClosed();
            return;
        }
        // A shown ad is used up: the next show needs a new price query.
        isReady = false;
        interstitialHandler.showFromBid();
    }
}
