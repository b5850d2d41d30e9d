package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager. The account is the one the host runner or a test
 * sets with setUser (id, picture address, friends' names): a login signs that user in (the
 * access token and profile change, the trackers hear it) and reports success on the main thread;
 * with no user set the login is cancelled.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static volatile String userId;
    private static volatile String userPicture;
    private static volatile String[] userFriends;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** The account a login signs in; a null id removes it. */
    public static void setUser(String id, String pictureAddress, String[] friends) {
        userId = id;
        userPicture = pictureAddress;
        userFriends = friends;
    }

    /** The friends' names of the set user with that id, or null for any other id. */
    public static String[] friendsOf(String id) {
        return id != null && id.equals(userId) ? userFriends : null;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final String id = userId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null) {
                callback.onCancel();
                return;
            }
            AccessToken token = new AccessToken(id);
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(id, userPicture));
            callback.onSuccess(new LoginResult(token));
        });
    }
}
