package app.login;

import app.social.FriendsRequestTask;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.cyvebex.tool.Tool;

/**
 * The login result callback: a signed-in user's friends are requested; cancel and error are only
 * logged.
 */
public final class FacebookLoginResultCallback implements FacebookCallback<LoginResult> {
    @Override
    public void onSuccess(LoginResult result) {
        Tool.log_v("facebook", "LoginSuccess");
        new Thread(new FriendsRequestTask(result.getAccessToken().getUserId())).start();
    }

    @Override
    public void onCancel() {
        Tool.log_v("facebook", "LoginCancel");
    }

    @Override
    public void onError(FacebookException e) {
        Tool.log_v("facebook", "LoginError");
    }
}
