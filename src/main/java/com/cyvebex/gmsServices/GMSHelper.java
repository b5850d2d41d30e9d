/*
 * Reports the Play Games sign-in state to native code through
 * CallNative.nativeGameServiceLoginStatus. Both public methods move their work onto the UI thread.
 * After an interactive sign-in succeeds, the sign-in result is not reported directly: the
 * authentication check runs again and reports what it finds. A failed sign-in reports false with
 * the exception message, while the check always passes an empty message.
 */
package com.cyvebex.gmsServices;

import android.app.Activity;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;

import common.CallNative;

public class GMSHelper {

    // Check if the user is already logged into GMS
    public static void checkGMSLogin(Activity activity) {
        activity.runOnUiThread(() -> queryAuthentication(activity));
    }

    private static void onAuthenticationChecked(Task<AuthenticationResult> task) {
        // A failed task and an unauthenticated result both report false; because of
        // short-circuiting, getResult is read only after the task succeeded.
        if (task.isSuccessful() && task.getResult().isAuthenticated()) {
            CallNative.nativeGameServiceLoginStatus(true, "");
        } else {
            CallNative.nativeGameServiceLoginStatus(false, "");
        }
    }

    private static void queryAuthentication(Activity activity) {
        PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(task -> onAuthenticationChecked(task));
    }

    /**
     * The sign-in result itself is ignored; the status comes from a fresh authentication query.
     */
    private static void onSignInResult(Activity activity, AuthenticationResult authenticationResult) {
        checkGMSLogin(activity);
    }

    private static void onLoginFailure(Exception exception) {
        CallNative.nativeGameServiceLoginStatus(false, exception.getMessage());
    }

    private static void startSignIn(Activity activity) {
        PlayGames.getGamesSignInClient(activity)
                .signIn()
                .addOnSuccessListener(authenticationResult -> onSignInResult(activity, authenticationResult))
                .addOnFailureListener(exception -> onLoginFailure(exception));
    }

    public static void tryGameServiceLogin(Activity activity) {
        activity.runOnUiThread(() -> startSignIn(activity));
    }
}
