package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's settings: whether ads play muted. */
public class AppLovinSdkSettings {
    private volatile boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
