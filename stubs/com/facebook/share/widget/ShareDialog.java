package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Stand-in for the Facebook SDK's share dialog. A share's result comes back to the activity as
 * the result of REQUEST_CODE, which the activity hands to the callback manager: OK with the
 * extra "postId" is a success, OK with the extra "error" an error, anything else a cancel.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 4101;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onSuccess(new Sharer.Result(data.getStringExtra("postId")));
            } else {
                callback.onCancel();
            }
        });
    }
}
