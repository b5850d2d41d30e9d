package com.facebook.ads;

/** Stand-in for an Audience Network ad: its placement. */
public interface Ad {
    String getPlacementId();
}
