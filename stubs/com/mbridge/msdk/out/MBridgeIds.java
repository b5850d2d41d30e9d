package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's ids of the ad a callback is about; nothing reads them here. */
public class MBridgeIds {
}
