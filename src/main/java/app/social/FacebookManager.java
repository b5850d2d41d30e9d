/*
 * Holds the app-wide Facebook state in static fields and sets up the SDK once, using the stored
 * activity. initialize needs activity to be set first, because it reads the activity's application
 * context and builds the logger and share dialog from it. A second call returns at once. A single
 * CallbackManager serves both the login callback and the share dialog, and the token and profile
 * trackers created here read these fields from their callbacks.
 */
package app.social;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.cyvebex.all.CyveBex;
import com.cyvebex.tool.Tool;

import java.util.concurrent.Executors;

import app.login.FacebookLoginResultCallback;

abstract public class FacebookManager {
	public static Activity activity = null;
	public static ProfileChangeHandler profileChangeHandler = null;
	
	public static AccessTokenChangeTracker accessTokenChangeTracker = null;
	
	public static AppEventsLogger eventsLogger = null;
	public static CallbackManager callbackManager = null;
	public static ShareDialog shareDialog = null;
	
	public static String shareMessage = "";

	public static boolean initialized = false;
	public static boolean paused = false;

	public static int profileImageWidth;
	public static int profileImageHeight;
	
	static final String PROFILE_IMAGE_NAME_PREFIX  = "IgnoreConfusion";

	/**
	 * Holds up to five friend names from the latest friends response. FriendsListCallback fills
	 * it, and slots without a name are null.
	 */
	public static final String[] friendNames = new String[5];

	final static int PROFILE_DOWNLOAD_COMPLETE = 6;
	
	public static void initialize() {

		if (initialized) {
			return;
		}
		Tool.log_v("facebook", "Facebook:initData");
		// The SDK's background work runs on a single-thread pool.
		FacebookSdk.setExecutor(Executors.newFixedThreadPool(1));
        FacebookSdk.sdkInitialize( activity.getApplicationContext() ,CyveBex.fbInitCb );   
		initialized = true;
		eventsLogger = AppEventsLogger.newLogger(activity);
		callbackManager = CallbackManager.Factory.create();         
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginResultCallback());  
		accessTokenChangeTracker = new AccessTokenChangeTracker();  
		AccessToken.getCurrentAccessToken(); 
		profileChangeHandler    = new  ProfileChangeHandler() ;  
		shareDialog = new ShareDialog(activity);                  
		shareDialog.registerCallback(callbackManager, new ShareResultCallback());
		if (paused) {
			if (!initialized) {
				paused = true;
			} else {
				Tool.log_v("facebook", "onPause");
			}
		}
	}


}
