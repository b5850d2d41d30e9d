/*
 * Robolectric tests of the Facebook flow started by ActionTask(3). They cover FacebookManager's
 * one-time setup, the friends list stored after login, the profile picture fetched at
 * profileImageWidth by profileImageHeight, and share results routed through
 * CyveBex.onActivityResult. The size fields are static, so start zeroes them before each activity
 * is built.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.prompt.ActionTask;

import com.cyvebex.all.CyveBex;
import com.cyvebex.all.RedActivity;
import com.cyvebex.tool.Tool;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import host.Await;
import host.HostRunner;
import host.LocalServer;
import host.NativeCalls;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private RedActivity activity;

    @Before
    public void start() {
        NativeCalls.calls.clear();
        LocalServer.requests.clear();
        FacebookManager.profileImageWidth = 0;
        FacebookManager.profileImageHeight = 0;
        activity = Robolectric.buildActivity(RedActivity.class).setup().get();
    }

    private String friends() {
        // Friends are stored in Cocos2dxPrefsFiles under UserFrindNameList, each name followed by
        // &.
        return Tool.getStringForKey(activity, "Cocos2dxPrefsFiles", "UserFrindNameList");
    }

    @Test
    public void initialisesOnce() {
        assertTrue(FacebookManager.initialized);
        assertSame(activity, FacebookManager.activity);
        CallbackManager callbackManager = FacebookManager.callbackManager;
        ProfileChangeHandler profileChangeHandler = FacebookManager.profileChangeHandler;
        // A second initialize keeps the same callback manager and profile handler.
        FacebookManager.initialize();
        assertSame(callbackManager, FacebookManager.callbackManager);
        assertSame(profileChangeHandler, FacebookManager.profileChangeHandler);
    }

    @Test
    public void loginStoresTheFirstFiveFriendsAndTheSizedPictureIsSaved() throws Exception {
        LocalServer.servePicture("/picture/7", 4, 4);
        LoginManager.setUser("7", LocalServer.url("/picture/7"), new String[]{"A", "B", "C", "D", "E", "F"});
        // Six friends are given, but only the first five are stored.
        new ActionTask(3).run();
        Await.until(() -> !friends().isEmpty());
        assertEquals("A&B&C&D&E&", friends());
        // no picture while the size is unset
        assertTrue(LocalServer.requests.isEmpty());
        assertTrue(NativeCalls.named("SendMessage2Cpp").isEmpty());

        // With a size set, the picture is requested with width and height values and saved in the
        // files directory as IgnoreConfusion followed by the user id. The game then receives code
        // 6 with that file name.
        FacebookManager.profileImageWidth = 64;
        FacebookManager.profileImageHeight = 32;
        new ActionTask(3).run();
        Await.until(() -> !NativeCalls.named("SendMessage2Cpp").isEmpty());
        assertEquals(Collections.singletonList("GET /picture/7?width=64&height=32"), LocalServer.requests);
        assertEquals(Collections.singletonList("SendMessage2Cpp(FacebookCallback, 6:IgnoreConfusion7)"),
                NativeCalls.named("SendMessage2Cpp"));
        assertTrue(new File(activity.getFilesDir(), "IgnoreConfusion7").length() > 0);
    }

    @Test
    public void cancelledLoginAndFailedFriendsRequestStoreNothing() throws Exception {
        // A null user stands for a cancelled login, so no friends are stored.
        LoginManager.setUser(null, null, null);
        new ActionTask(3).run();
        HostRunner.settle();
        assertEquals("", friends());

        // a graph answer without a summary (here an error: not the signed-in user) stores nothing
        LoginManager.setUser("8", LocalServer.url("/none"), new String[]{"C"});
        new FriendsRequestTask("9").run();
        HostRunner.settle();
        assertEquals("", friends());
    }

    @Test
    public void shareResultReachesTheShareCallback() {
        // The share dialog's request code is handled and returns true, while request code 1
        // returns false.
        assertTrue(CyveBex.onActivityResult(ShareDialog.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("postId", "p1")));
        assertFalse(CyveBex.onActivityResult(1, Activity.RESULT_OK, null));
    }
}
