package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Facebook SDK's access token: the current one is set by a login. */
public final class AccessToken {
    private static volatile AccessToken current;
    static final List<AccessTokenTracker> trackers = new CopyOnWriteArrayList<>();

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Sets the current token and tells the trackers. */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        for (AccessTokenTracker tracker : trackers) {
            tracker.onCurrentAccessTokenChanged(old, token);
        }
    }
}
