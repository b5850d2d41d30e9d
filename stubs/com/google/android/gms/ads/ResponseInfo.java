package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads' response of a load: the ad source that filled it. */
public final class ResponseInfo {
    private final AdapterResponseInfo loaded;

    ResponseInfo(AdapterResponseInfo loaded) {
        this.loaded = loaded;
    }

    /** No mediation group or A/B test runs here, so the extras are empty. */
    public Bundle getResponseExtras() {
        return new Bundle();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }

    @Override
    public String toString() {
        return "{\"Loaded Adapter Response\":" + (loaded == null ? "null" : "\"" + loaded.getAdSourceName() + "\"") + "}";
    }
}
