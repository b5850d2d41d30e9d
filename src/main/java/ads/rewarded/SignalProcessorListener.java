/*
 * Forwards signal data processor results to a rewarded ad: a processed ad goes to prepareAd, and
 * an error goes to the ad's a method.
 */
package ads.rewarded;

import com.smaato.sdk.ng.models.Ad;
import com.smaato.sdk.ng.rewarded.NextGenRewardedAd;
import com.smaato.sdk.ng.utils.SignalDataProcessor;

public final class SignalProcessorListener implements SignalDataProcessor.Listener {
    public final NextGenRewardedAd rewardedAd;

    @Override
    public final void onProcessed(Ad ad) {
        // A null result is dropped, so the ad gets neither prepareAd nor an error.
        if (ad != null) {
            this.rewardedAd.prepareAd(ad);
        }
    }

    @Override
    public final void onError(Throwable error) {
        this.rewardedAd.a(error);
    }

    public SignalProcessorListener(NextGenRewardedAd nextGenRewardedAd) {
        this.rewardedAd = nextGenRewardedAd;
    }
}
