package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Audience Network's bidder token: the token a bid request for this device carries to
 * the auction (here a fresh random one each time).
 */
public class BidderTokenProvider {

    public static String getBidderToken(Context context) {
        return UUID.randomUUID().toString();
    }
}
