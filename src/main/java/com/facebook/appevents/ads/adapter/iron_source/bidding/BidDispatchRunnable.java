/*
 * Runs one of the banner adapter's two UI-thread steps: action 0 builds and loads a price-query
 * view. Any other code attaches the current view.
 */
package com.facebook.appevents.ads.adapter.iron_source.bidding;

// 0：bidQueryPrice
// 1：addView
public final class BidDispatchRunnable implements Runnable {
    public final int action;
    public final AdAdapterBannerIronSourceBid owner;

    public BidDispatchRunnable(AdAdapterBannerIronSourceBid adAdapterBanner, int action) {
        this.action = action;
        owner = adAdapterBanner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                AdAdapterBannerIronSourceBid.runBidQueryPrice(owner);
                break;
            default:
                AdAdapterBannerIronSourceBid.runAddView(owner);
        }
        return;
    }
}
