package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play Games services entry (play-services-games-v2, not served): hands out the
 * sign-in and snapshots clients. The player signed in on the device is the one the host runner or
 * a test sets with setPlayer; with none set, sign-in and snapshots fail.
 */
public final class PlayGames {
    static String player;

    private PlayGames() {
    }

    public static void setPlayer(String playerId) {
        player = playerId;
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }

    static ApiException signInRequired() {
        return new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No player signed in to Play Games"));
    }
}
