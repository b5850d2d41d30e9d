package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for the Play Games sign-in client: answers from the player PlayGames holds. */
public class GamesSignInClient {

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.player != null));
    }

    public Task<AuthenticationResult> signIn() {
        if (PlayGames.player == null) {
            return Tasks.forException(PlayGames.signInRequired());
        }
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
