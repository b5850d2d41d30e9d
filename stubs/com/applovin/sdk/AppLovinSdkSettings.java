package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's settings: whether ads play muted (the stand-in's ads play no sound). */
public class AppLovinSdkSettings {

    public void setMuted(boolean muted) {
    }
}
