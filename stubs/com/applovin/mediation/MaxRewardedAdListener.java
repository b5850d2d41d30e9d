package com.applovin.mediation;

/** Stand-in for AppLovin MAX's rewarded ad listener: the ad listener and the user's reward. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
