/*
 * Receives the result of an HTTP request for a rewarded ad's markup and passes it to the owning
 * NextGenRewardedAd. A successful body goes to NextGenRewardedAd.k along with the recorded start
 * time and ad id, and is then prepared as custom markup under markupId. A failure is logged and
 * reported to the ad as an invalid asset error.
 */
package ads.rewarded;

import android.text.TextUtils;

import com.smaato.sdk.ng.NextGenError;
import com.smaato.sdk.ng.NextGenErrorCode;
import com.smaato.sdk.ng.network.NGSDKHttpClient;
import com.smaato.sdk.ng.rewarded.NextGenRewardedAd;
import com.smaato.sdk.ng.utils.Logger;

import java.util.Map;

import network.ResponseHandler;

public final class AdMarkupListener implements NGSDKHttpClient.Listener {
    public final String adId;
    public final String markupId;
    public final long startTime;
    public final NextGenRewardedAd rewardedAd;

    @Override
    public final void onFinally(String response, int code) {
        // The raw response and status code go to ResponseHandler along with this listener.
        ResponseHandler.handle(this, response, code);
    }

    @Override
    public final void onSuccess(String response, Map map) {
        NextGenRewardedAd.k(startTime, rewardedAd, adId, response);
        // A null or empty body skips markup preparation, but k has already received it.
        if (!TextUtils.isEmpty(response)) {
            rewardedAd.prepareCustomMarkup(markupId, response);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        Logger.e(NextGenRewardedAd.m(), "Request failed: " + error.toString());
        rewardedAd.a(new NextGenError(NextGenErrorCode.INVALID_ASSET));
    }

    public AdMarkupListener(long startTime, NextGenRewardedAd nextGenRewardedAd, String adId, String markupId) {
        rewardedAd = nextGenRewardedAd;
        this.adId = adId;
        this.startTime = startTime;
        this.markupId = markupId;
    }
}
