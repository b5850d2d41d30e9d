package common;

import android.app.Activity;

import com.cyvebex.gmsServices.SaveGameManager;
import com.cyvebex.tool.IZGDataShareDataSource;
import com.cyvebex.tool.ZGDataShareUtils;

import app.network.BackgroundExecutor;
import app.prompt.ActionTask;

/**
 * The game's bridge: the C++ side calls these static methods and hears back through the natives.
 */
public class platform {
    public static Activity mActivity;
    private static ZGDataShareUtils dataShareUtils;

    public static void init(Activity activity) {
        mActivity = activity;
        // The game's own data, its Cocos2dxPrefsFiles preferences, is what other apps may share.
        dataShareUtils = new ZGDataShareUtils(activity, new IZGDataShareDataSource() {
            @Override
            public String[] sharedPreferencesFileNames() {
                return new String[]{"Cocos2dxPrefsFiles"};
            }

            @Override
            public String[] fileFileNames() {
                return new String[0];
            }

            @Override
            public String[] databaseFileNames() {
                return new String[0];
            }
        });
    }

    public static void readShareData() {
        dataShareUtils.readDataFromSDCard();
    }

    public static void saveShareData(String packageName) {
        dataShareUtils.saveAllDataForPackage(packageName);
    }

    /**
     * Saves a snapshot; lastModified is the time the game last saw (from a load or the previous
     * save), or the save is refused as a conflict. The result goes to onGameSaved.
     */
    public static void saveGame(String name, String description, long progress, byte[] data, long lastModified, long playedTime) {
        SaveGameManager.saveSnapshot(mActivity, name, description, progress, data, lastModified, playedTime, result -> onGameSaved(result));
    }

    /** Overwrites the stored snapshot whatever its time and progress; the result goes to onSaveGameFinished. */
    public static void forceSaveGame(String name, String description, long progress, byte[] data, long lastModified, long playedTime) {
        SaveGameManager.forceSaveSnapshot(mActivity, name, description, progress, data, lastModified, playedTime, result -> onSaveGameFinished(result));
    }

    public static void loadGame(String name) {
        SaveGameManager.loadSnapshot(mActivity, name, result -> onGameLoaded(result));
    }

    public static void showSavedGames() {
        SaveGameManager.showSavedGameUI(mActivity);
    }

    public static void onGameSaved(SaveGameManager.SaveGameResult result) {
        CallNative.nativeGameSaved(result.success, result.message, result.onConflict, result.onConflictData,
                result.onConflictDescription, result.onConflictLastModified, result.onConflictPlayedTime,
                result.onConflictProgress, result.saveModifiedTime);
    }

    public static void onSaveGameFinished(SaveGameManager.SaveGameResult result) {
        CallNative.nativeSaveGameFinished(result.success, result.message, result.onConflict, result.onConflictData,
                result.onConflictDescription, result.onConflictLastModified, result.onConflictPlayedTime,
                result.onConflictProgress, result.saveModifiedTime);
    }

    public static void onGameLoaded(SaveGameManager.LoadGameResult result) {
        CallNative.nativeGameLoaded(result.success, result.message, result.data, result.snapshotName,
                result.snapshotDescription, result.progress, result.lastModifiedTime);
    }

    // The prompts and settings tasks: each runs its ActionTask on the UI thread, except the country
    // probe and the ad id, which wait on the network and Play services and run on the background
    // executor (the ad id task posts its result back to the UI thread).
    public static void showRatingPrompt() {
        mActivity.runOnUiThread(new ActionTask(0));
    }

    public static void showAdsPrompt() {
        mActivity.runOnUiThread(new ActionTask(2));
    }

    public static void facebookLogin() {
        mActivity.runOnUiThread(new ActionTask(3));
    }

    public static void probeCountry() {
        BackgroundExecutor.backgroundExecutor.execute(new ActionTask(4));
    }

    public static void showAutoStartPermissionDialog() {
        mActivity.runOnUiThread(new ActionTask(6));
    }

    public static void openAutoStartSettings() {
        mActivity.runOnUiThread(new ActionTask(7));
    }

    public static void updateAdId() {
        BackgroundExecutor.backgroundExecutor.execute(new ActionTask(8));
    }

    public static void showGDPR() {
        mActivity.runOnUiThread(new ActionTask(9));
    }

    public static void openAppSettings() {
        mActivity.runOnUiThread(new ActionTask(-1));
    }

    public static native void SendMessage2Cpp(String key, String value);
}
