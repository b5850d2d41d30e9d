package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;

/**
 * Stand-in for the Facebook SDK's app link data. The deferred app link is the target address the
 * host runner or a test set (none by default; an empty address is a link whose arguments hold no
 * target URL); a fetch runs on the SDK's executor and hands the handler that link, or null when
 * there is none.
 */
public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private static volatile String deferredTargetUrl;
    private final Bundle argumentBundle = new Bundle();

    private AppLinkData(String targetUrl) {
        if (!targetUrl.isEmpty()) {
            argumentBundle.putString("target_url", targetUrl);
        }
    }

    public static void setDeferredAppLink(String targetUrl) {
        deferredTargetUrl = targetUrl;
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        final String targetUrl = deferredTargetUrl;
        FacebookSdk.getExecutor().execute(() ->
                handler.onDeferredAppLinkDataFetched(targetUrl == null ? null : new AppLinkData(targetUrl)));
    }
}
