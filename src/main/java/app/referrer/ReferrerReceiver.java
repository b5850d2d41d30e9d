package app.referrer;

import app.network.GeoIpProbe;

import report.ReferrerReportTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.facebook.appevents.b.AdSourceUtils;
import com.cyvebex.tool.Tool;

import common.platform;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class ReferrerReceiver extends BroadcastReceiver {
    public static boolean mIsOfferWallTest = false;
    private static String mUrlAddress = "http://gateway.example/other/www/wwwroot/gateway.php";

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getReferrerChannel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cocos2dxPrefsFiles", 0);
        return sharedPreferences.getString("um_ReferrerChannel", "");
    }

    public static int getReferrerMaxLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cocos2dxPrefsFiles", 0);
        return sharedPreferences.getInt("referrer_maxLevel", -1);
    }

    public static String getUrlFromParameter(int i, JSONObject jSONObject) {
        return mUrlAddress + "?act=" + i + "&data=[" + jSONObject.toString() + "]&test=1";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
            return 0;
        }
    }

    public static void initInstallReferrerApi(Context context) {
        InstallReferrerClient build = InstallReferrerClient.newBuilder(context).build();
        build.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int i) {
                if (i != 0) return;
                new Thread(() -> {
                    try {
                        putReferrerChannel(context, build.getInstallReferrer().getInstallReferrer());
                    } catch (Exception ignored) {
                    }
                }).start();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    public static Boolean isAdwordsFbRef(Context context) {
        String strPidOfTrack = pidOfTrack(context);
        String[] strArr = {"adwords", "fb-", "campaigntype=a"};
        for (int i = 0; i < 3; i++) {
            if (strPidOfTrack.startsWith(strArr[i])) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static Boolean isOfferWallRef(Context context) {
        if (mIsOfferWallTest) {
            return Boolean.TRUE;
        }
        String strPidOfTrack = pidOfTrack(context);
        String[] strArr = {"supersonicads", "tapjoy", "sponsorpay"};
        for (int i = 0; i < 3; i++) {
            if (strPidOfTrack.equals(strArr[i])) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static String pidOfTrack(Context context) {
        String referrerChannel = getReferrerChannel(context);
        String str = referrerChannel.contains("?") ? "[?&]" : "&";
        String str2 = "";
        for (String str3 : referrerChannel.split(str)) {
            String[] strArrSplit = str3.split("=");
            if (strArrSplit[0].equals("pid") && strArrSplit.length > 1) {
                str2 = strArrSplit[1].split("_")[0];
                break;
            }
        }
        // Without a pid parameter, fall back to known source markers in the referrer
        if (str2.equals("")) {
            str2 = subStringFromRge(referrerChannel, "utm_source=", "&");
        }
        if (str2.equals("")) {
            str2 = subStringFromFind(referrerChannel, "mat_click_id", "mat_click_id");
        }
        if (str2.equals("")) {
            str2 = subStringFromFind(referrerChannel, "adsplayload=CAE", "adsplayload");
        }
        if (str2.equals("")) {
            str2 = subStringFromFind(referrerChannel, "campaigntype=a&network=", "campaigntype=a");
        }
        return str2.equals("") ? subStringFromFind(referrerChannel, "pcampaignid=inline|youtubeads", "youtubeads") : str2;
    }

    public static void putReferrerChannel(final Context context, String str) {
        AdSourceUtils.onGoogleReferrerBroadcastGot(str);
        if (getReferrerChannel(context).startsWith("examplegame://fb.com")) {
            return;
        }
        SharedPreferences.Editor editorEdit = context.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit();
        editorEdit.putString("um_ReferrerChannel", str);
        if (!TextUtils.isEmpty(str) && str.contains("max_level=")) {
            try {
                String strSubStringFromRge = subStringFromRge(str, "max_level=", "&");
                if (strSubStringFromRge.isEmpty()) {
                    strSubStringFromRge = subStringFromRge(str, "max_level=", "");
                }
                if (!strSubStringFromRge.isEmpty()) {
                    editorEdit.putInt("referrer_maxLevel", Integer.parseInt(strSubStringFromRge));
                }
            } catch (Exception unused) {
            }
        }
        editorEdit.apply();
        if (GeoIpProbe.fetchJsonValue) {
            String strPidOfTrack = pidOfTrack(ChannelConfig.activity);
            if (!strPidOfTrack.equals("")) {
                ChannelConfig.channel = strPidOfTrack;
                Tool.putStringForKey(ChannelConfig.activity, "Cocos2dxPrefsFiles", "um_channel", strPidOfTrack);
            }
            GeoIpProbe.setReturnChannel(ChannelConfig.getChannel());
            platform.SendMessage2Cpp("handSendRequest", "");
        }
        final String packageName = context.getPackageName();
        final String language = getLanguage();
        final int versionCode = getVersionCode(context);
        new Thread(new ReferrerReportTask(language, versionCode, str, packageName)).start();
    }

    public static void setOfferWallTest(boolean z) {
        ReferrerReceiver.mIsOfferWallTest = z;
    }

    public static String subStringFromFind(String str, String str2, String str3) {
        return str.indexOf(str2) != -1 ? str3 : "";
    }

    public static String subStringFromRge(String str, String str2, String str3) {
        int iIndexOf = str.indexOf(str2);
        if (iIndexOf == -1) {
            return "";
        }
        int length = str2.length() + iIndexOf;
        if (str3.equals("")) {
            return str.substring(length);
        }
        int iIndexOf2 = str.indexOf(str3, length);
        return iIndexOf2 != -1 ? str.substring(length, iIndexOf2) : "";
    }

    public static InputStream getInputStreamFromUrl(String httpURL) {
        try {
            URL url = new URL(httpURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            return urlConnection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER") && getReferrerChannel(context).equals("")) {
            String stringExtra = intent.getStringExtra("referrer");
            context.getPackageName();
            if (TextUtils.isEmpty(stringExtra)) {
                return;
            }
            putReferrerChannel(context, stringExtra);
        }
    }
}
