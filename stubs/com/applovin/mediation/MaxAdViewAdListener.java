package com.applovin.mediation;

/** Stand-in for AppLovin MAX's banner listener; a banner reports load and click (no display or hide). */
public interface MaxAdViewAdListener extends MaxAdListener {
}
