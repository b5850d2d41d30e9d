/*
 * Receives the share dialog's outcome and only logs it. Cancel and error write fixed messages,
 * while success also logs the result's string form.
 */
package app.social;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.cyvebex.tool.Tool;

public final class ShareResultCallback implements FacebookCallback<Sharer.Result> {
    @Override
    public void onCancel() {
    	Tool.log_v("facebook", "ShareCancel");
    }

    @Override
    public void onError(FacebookException e) {
    	Tool.log_v("facebook", "ShareError");
    }

    @Override
    public void onSuccess(Sharer.Result result) {
    	Tool.log_v("facebook", "ShareSuccess:"+result.toString());
    }
}
