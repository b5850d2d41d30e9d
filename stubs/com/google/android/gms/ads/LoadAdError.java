package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' load error; 3 is no fill. */
public final class LoadAdError extends AdError {

    LoadAdError(int code, String message) {
        super(code, message);
    }

    /** A failed load was filled by no ad source. */
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(null);
    }
}
