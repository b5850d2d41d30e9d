/*
 * Listens for Facebook access token changes and only writes a verbose log entry, ignoring both
 * tokens.
 */
package app.social;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.cyvebex.tool.Tool;

public final class AccessTokenChangeTracker extends AccessTokenTracker {
    @Override
    public void onCurrentAccessTokenChanged(
            AccessToken oldAccessToken,
            AccessToken currentAccessToken) {
    	Tool.log_v("facebook", "onCurrentAccessTokenChanged");
    }
}
