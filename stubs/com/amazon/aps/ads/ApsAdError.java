package com.amazon.aps.ads;

/** Stand-in for an Amazon Publisher Services request error. */
public class ApsAdError {
    private final String message;

    ApsAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
