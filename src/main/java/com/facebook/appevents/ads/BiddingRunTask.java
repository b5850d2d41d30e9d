/*
 * Runnable for an IAdBidding. Mode 0 calls bidQueryPrice on it directly, mode 1 goes through
 * AdUtils.invokeBidQueryPrice, and any other mode runs AdUtils.invokeDestructCallback.
 */
package com.facebook.appevents.ads;

import com.facebook.appevents.a.bidding.IAdBidding;

public final class BiddingRunTask implements Runnable {
    public final int mode;
    public final IAdBidding bidding;


    public BiddingRunTask(IAdBidding bidding,int mode) {
        this.mode = mode;
        this.bidding = bidding;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.bidding.bidQueryPrice();
                return;
            }
            case 1: {
                AdUtils.invokeBidQueryPrice(this.bidding);
                return;
            }
            default:{
                AdUtils.invokeDestructCallback(this.bidding);
                return;
            }
        }
    }
}
