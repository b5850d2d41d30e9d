/*
 * On a profile change, starts a background download of the current profile picture. The picture is
 * sized by FacebookManager's stored width and height, and it is named with a fixed prefix plus the
 * user id. Nothing happens when the new profile is null, when either size is not positive, or when
 * the manager is not initialized.
 */
package app.social;

import android.net.Uri;

import app.dispatch3.ProfileImageDownloadTask;

import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.cyvebex.tool.Tool;

public final class ProfileChangeHandler extends ProfileTracker {
    @Override
    public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
    	Tool.log_v("facebook", "onCurrentProfileChanged");
		if (currentProfile == null) {
			return;
		}
		if (FacebookManager.profileImageWidth <= 0 || FacebookManager.profileImageHeight <= 0) {
			return;
		}
		if (!FacebookManager.initialized) {
			return;
		}
		// Reads the SDK's current profile, not the callback argument, and also skips the download
		// when that profile is null.
		Profile profile = Profile.getCurrentProfile();
		if (profile != null) { 
			String userID = profile.getId();
			Uri uri = profile.getProfilePictureUri(FacebookManager.profileImageWidth, FacebookManager.profileImageHeight);
			String path = FacebookManager.PROFILE_IMAGE_NAME_PREFIX + userID;
			if (FacebookManager.initialized) {
				new Thread(new ProfileImageDownloadTask(FacebookManager.activity, uri, path, FacebookManager.PROFILE_DOWNLOAD_COMPLETE)).start();
			}
		}
    }
}
