package com.facebook;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Facebook SDK's profile of the signed-in user: set by a login. */
public final class Profile {
    private static volatile Profile current;
    static final List<ProfileTracker> trackers = new CopyOnWriteArrayList<>();

    private final String id;
    private final String pictureAddress;

    public Profile(String id, String pictureAddress) {
        this.id = id;
        this.pictureAddress = pictureAddress;
    }

    public String getId() {
        return id;
    }

    /** The user's picture at its address, in that size. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse(pictureAddress).buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /** Sets the current profile and tells the trackers. */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : trackers) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
