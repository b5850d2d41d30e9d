package com.facebook;

/** Stand-in for the Facebook SDK's profile tracker: it hears each change once created. */
public abstract class ProfileTracker {
    protected ProfileTracker() {
        Profile.trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
