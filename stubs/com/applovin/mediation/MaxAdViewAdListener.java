package com.applovin.mediation;

/** Stand-in for AppLovin MAX's banner listener; a banner reports its load (no display or hide). */
public interface MaxAdViewAdListener extends MaxAdListener {
}
