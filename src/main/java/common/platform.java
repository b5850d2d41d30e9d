package common;

import android.app.Activity;

import com.cyvebex.tool.IZGDataShareDataSource;
import com.cyvebex.tool.ZGDataShareUtils;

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

    public static native void SendMessage2Cpp(String key, String value);
}
