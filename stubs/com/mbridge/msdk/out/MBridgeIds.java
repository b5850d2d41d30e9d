package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's ids of the ad a callback is about. */
public class MBridgeIds {
    private final String unitId;

    public MBridgeIds(String unitId) {
        this.unitId = unitId;
    }
}
