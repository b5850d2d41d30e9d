package com.facebook.ads;

/** Stand-in for Audience Network's rewarded video listener: the ad listener, video end and close. */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
