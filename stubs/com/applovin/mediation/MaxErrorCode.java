package com.applovin.mediation;

/** Stand-in for AppLovin MAX's error codes: the one the stand-in ads fail with. */
public class MaxErrorCode {
    public static final int NO_FILL = 204;
}
