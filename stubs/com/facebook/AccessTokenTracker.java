package com.facebook;

/** Stand-in for the Facebook SDK's access token tracker: it hears each change once created. */
public abstract class AccessTokenTracker {
    protected AccessTokenTracker() {
        AccessToken.trackers.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
