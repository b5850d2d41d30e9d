package com.facebook.appevents.a.adapter.admob.bidding;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.cyvebex.tool.Tool;

/**
 * AdMob bidding video adapter. AdMob gives no price on the device: a price query generates the
 * query info of a bid request, which goes to the game as the encrypted price (OnSdkGotEncryptCPM)
 * for its server to price; the winning bid's token then comes back through preload(token), which
 * loads as the plain AdMob adapter does.
 */
public class AdAdapterVideoAdmobBid extends AdAdapterVideoAdmob implements IAdBidding {

    private boolean isQueryingPrice = false;
    /** Set by destructCallback so that a late query result is dropped. */
    private boolean isHangUp = false;

    private void log(String txt) {
        Tool.log_v("", "AdMob Video Bid : " + adId + " : " + txt);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;
        log("Query price start.");
        QueryInfo.generate(activity, AdFormat.REWARDED, AdAdapterAdmob.adRequest, new QueryInfoGenerationCallback() {
            @Override
            public void onSuccess(@NonNull QueryInfo queryInfo) {
                if (isHangUp) return;
                isQueryingPrice = false;
                OnSdkGotEncryptCPM(queryInfo.getQuery());
            }

            @Override
            public void onFailure(@NonNull String error) {
                if (isHangUp) return;
                isQueryingPrice = false;
                log("Query price failed: " + error);
                OnSdkPriceError(error);
            }
        });
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void notifyWin(float curPrice) {
        log("Win: " + curPrice);
    }

    @Override
    public void notifyLoss(float curPrice) {
        log("Loss: " + curPrice);
    }
}
