package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK's initialization configuration: the SDK key the start uses. */
public class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /**
     * The context is ignored in this stub, unlike AppLovin's builder, which takes it for the SDK's
     * start.
     */
    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public static class Builder {
        private final String sdkKey;

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey);
        }
    }
}
