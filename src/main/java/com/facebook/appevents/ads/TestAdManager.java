/*
 * Holds static per-network test flags and applies test settings to ad libraries. isDebugMode comes
 * from the host app's FLAG_DEBUGGABLE, read through CyveBex.mActivity. The Admob, Facebook, Smaato
 * and Unity setters do nothing unless isDebugMode is true, while the Chartboost, Pangle and Amazon
 * setters always apply. For Admob, the device marks itself as the test device using the upper-case
 * MD5 hex of its ANDROID_ID, pushed to MobileAds.setRequestConfiguration.
 */
package com.facebook.appevents.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.amazon.device.ads.AdRegistration;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.cyvebex.all.CyveBex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class TestAdManager {
    public static boolean isTestUnity = false;
    public static boolean isTestAdmob = false;
    public static boolean isTestFacebook = false;
    public static boolean isTestChartboost = false;
    private static boolean isTestSmaato = false;
    private static boolean isTestPangle = false;
    /**
     * Changed only when initApplicationDebug runs with a non-null CyveBex.mActivity; otherwise it
     * keeps its previous value.
     */
    private static boolean isDebugMode = false;

    static {
        // Runs once on class load; if CyveBex.mActivity is still null then, isDebugMode stays false
        // and the guarded setters do nothing until this is called again.
        initApplicationDebug();
    }

    public static boolean getFacebook() {
        return isTestFacebook;
    }

    public static boolean getIsTestSmaato() {
        return isTestSmaato;
    }

    public static boolean getPangle() {
        return isTestPangle;
    }

    public static boolean getUnity() {
        return isTestUnity;
    }

    /**
     * Reads the flags from the application context's ApplicationInfo. The result is true only when
     * that info exists and has the FLAG_DEBUGGABLE bit set.
     */
    public static void initApplicationDebug() {
        Context context = CyveBex.mActivity;
        if (context != null) {
            context = context.getApplicationContext();
            isDebugMode = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    /**
     * Returns isDebugMode, not isTestFacebook, so it is true in any debuggable build whatever
     * setFacebook was given.
     */
    public static boolean isFacebookTestModeOn() {
        return isDebugMode;
    }

    public static void printTestModeState() {

    }

    /**
     * Hex-encodes the MD5 digest of the string's bytes in the platform default charset, two
     * lowercase digits per byte, giving 32 characters. If MD5 is unavailable, it returns an empty
     * string.
     */
    private static String md5(String string) {
        byte[] hash;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }

        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            // toHexString drops leading zeros, so bytes below 0x10 get a "0" prefix. For example,
            // 0x0A becomes "a" and is written as "0a".
            if ((0xFF & aHash) < 0x10) {
                hex.append("0").append(Integer.toHexString((0xFF & aHash)));
            } else {
                hex.append(Integer.toHexString(0xFF & aHash));
            }
        }
        return hex.toString();
    }

    public static void setAdmob(boolean isTestAdmob) {
        setAdmob(isTestAdmob, CyveBex.mActivity);
    }

    public static void setAdmob(boolean isTestAdmob, Activity activity) {
        // Both guards return silently and leave isTestAdmob and the MobileAds configuration as
        // they were.
        if (!isDebugMode) {
            return;
        }
        if (activity == null) {
            return;
        }
        TestAdManager.isTestAdmob = isTestAdmob;
        if (isTestAdmob) {
            String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The upper-cased 32-digit hex becomes the single test device id in the list below.
            String deviceId = md5(android_id).toUpperCase();
            List<String> testDevices = new ArrayList<>();
            testDevices.add(deviceId);
            RequestConfiguration requestConfiguration =
                    new RequestConfiguration.Builder()
                            .setTestDeviceIds(testDevices)
                            .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        } else {
            // Switching off installs a new configuration with an empty test-device list. This
            // replaces whatever request configuration was set before, including test ids added
            // elsewhere.
            RequestConfiguration requestConfiguration =
                    new RequestConfiguration.Builder()
                            .setTestDeviceIds(new ArrayList<>())
                            .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    /**
     * Not gated by isDebugMode and keeps no flag. Testing and logging are always switched on or
     * off together.
     */
    public static void setAmazon(boolean isTestAmazon) {
        AdRegistration.enableTesting(isTestAmazon);
        AdRegistration.enableLogging(isTestAmazon);

    }

    /**
     * Not gated by isDebugMode; it only stores the flag.
     */
    public static void setChartboost(boolean isTestChartboost) {
        TestAdManager.isTestChartboost = isTestChartboost;

    }

    public static void setFacebook(boolean isTestFacebook) {
        if (!isDebugMode) {
            return;
        }
        TestAdManager.isTestFacebook = isTestFacebook;

    }

    /**
     * Not gated by isDebugMode. The new value also goes to
     * AdAdapterPangle.turnOnPangleDebugModeLog.
     */
    public static void setPangle(boolean enabled) {
        isTestPangle = enabled;
        AdAdapterPangle.turnOnPangleDebugModeLog(isTestPangle);
    }

    public static void setSmaato(boolean isTestSmaato) {
        if (!isDebugMode) {
            return;
        }
        TestAdManager.isTestSmaato = isTestSmaato;
    }

    public static void setUnity(boolean isTestUnity) {
        if (!isDebugMode) {
            return;
        }
        TestAdManager.isTestUnity = isTestUnity;
    }
}
