package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' paid value of an impression, in micros of its currency. */
public final class AdValue {
    private final long valueMicros;

    AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return "USD";
    }

    /** 3: precise, the value paid by the auction. */
    public int getPrecisionType() {
        return 3;
    }
}
