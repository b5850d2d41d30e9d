/*
 * Captures the install referrer, either from the INSTALL_REFERRER broadcast or from the Install
 * Referrer API, and stores it in the Cocos2dxPrefsFiles preferences. Both routes pass through
 * putReferrerChannel, which saves the referrer and an optional max level, may update the
 * ChannelConfig channel, and starts a background report. pidOfTrack parses the stored referrer
 * into a source id, which the isXxxRef checks and ChannelConfig then match against. The substring
 * helpers return an empty string rather than null, and callers test for that.
 */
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
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        return sharedPreferences.getString("um_ReferrerChannel", "");
    }

    public static int getReferrerMaxLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("referrer_maxLevel", -1);
    }

    /**
     * With act 3 and data {"a":1}, the result is the base address followed by
     * ?act=3&data=[{"a":1}]&test=1.
     */
    public static String getUrlFromParameter(int act, JSONObject data) {
        return mUrlAddress + "?act=" + act + "&data=[" + data.toString() + "]&test=1";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
            return 0;
        }
    }

    public static void initInstallReferrerApi(Context context) {
        InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // A non-OK setup result drops the referrer. A successful one reads it on a new
                // thread, where any failure while reading or storing is ignored.
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) return;
                new Thread(() -> {
                    try {
                        putReferrerChannel(context, client.getInstallReferrer().getInstallReferrer());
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
        String pid = pidOfTrack(context);
        String[] prefixes = {"adwords", "fb-", "campaigntype=a"};
        // Matching is by prefix, so a pid such as fb-123 counts.
        for (int i = 0; i < 3; i++) {
            if (pid.startsWith(prefixes[i])) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static Boolean isOfferWallRef(Context context) {
        // The test flag short-circuits the check and reports an offer-wall source whatever the
        // referrer holds.
        if (mIsOfferWallTest) {
            return Boolean.TRUE;
        }
        String pid = pidOfTrack(context);
        String[] offerWalls = {"supersonicads", "tapjoy", "sponsorpay"};
        for (int i = 0; i < 3; i++) {
            if (pid.equals(offerWalls[i])) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static String pidOfTrack(Context context) {
        String referrerChannel = getReferrerChannel(context);
        // A referrer containing '?' is split on both '?' and '&', so a leading URL part is
        // separated from its first parameter.
        String separator = referrerChannel.contains("?") ? "[?&]" : "&";
        String pid = "";
        for (String param : referrerChannel.split(separator)) {
            String[] pair = param.split("=");
            if (pair[0].equals("pid") && pair.length > 1) {
                // Only the text before the first underscore is kept, so pid=abc_int gives abc.
                pid = pair[1].split("_")[0];
                break;
            }
        }
        // Without a pid parameter, fall back to known source markers in the referrer
        if (pid.equals("")) {
            pid = subStringFromRge(referrerChannel, "utm_source=", "&");
        }
        if (pid.equals("")) {
            pid = subStringFromFind(referrerChannel, "mat_click_id", "mat_click_id");
        }
        if (pid.equals("")) {
            pid = subStringFromFind(referrerChannel, "adsplayload=CAE", "adsplayload");
        }
        if (pid.equals("")) {
            pid = subStringFromFind(referrerChannel, "campaigntype=a&network=", "campaigntype=a");
        }
        // For the later markers, the returned pid is a fixed label rather than text taken from the
        // referrer. If no marker matches, the result is an empty string.
        return pid.equals("") ? subStringFromFind(referrerChannel, "pcampaignid=inline|youtubeads", "youtubeads") : pid;
    }

    public static void putReferrerChannel(final Context context, String referrer) {
        AdSourceUtils.onGoogleReferrerBroadcastGot(referrer);
        // A stored referrer with this prefix is never replaced, although the call above has
        // already run.
        if (getReferrerChannel(context).startsWith("examplegame://fb.com")) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).edit();
        editor.putString("um_ReferrerChannel", referrer);
        if (!TextUtils.isEmpty(referrer) && referrer.contains("max_level=")) {
            try {
                // The value runs up to the next '&'. When max_level is the last parameter, no '&'
                // follows, so the second call takes the rest of the string, and max_level=12 gives
                // 12. A non-numeric value throws and is ignored, which keeps any earlier level.
                String maxLevel = subStringFromRge(referrer, "max_level=", "&");
                if (maxLevel.isEmpty()) {
                    maxLevel = subStringFromRge(referrer, "max_level=", "");
                }
                if (!maxLevel.isEmpty()) {
                    editor.putInt("referrer_maxLevel", Integer.parseInt(maxLevel));
                }
            } catch (Exception unused) {
            }
        }
        // apply writes to disk asynchronously, but reads through the same SharedPreferences see
        // the new referrer at once, and pidOfTrack below depends on that.
        editor.apply();
        // When the GeoIpProbe flag is set, a non-empty pid becomes the channel. The channel is
        // then passed to GeoIpProbe, and handSendRequest is sent; ChannelConfig.activity must
        // already be set.
        if (GeoIpProbe.fetchJsonValue) {
            String pid = pidOfTrack(ChannelConfig.activity);
            if (!pid.equals("")) {
                ChannelConfig.channel = pid;
                Tool.putStringForKey(ChannelConfig.activity, "Cocos2dxPrefsFiles", "um_channel", pid);
            }
            GeoIpProbe.setReturnChannel(ChannelConfig.getChannel());
            platform.SendMessage2Cpp("handSendRequest", "");
        }
        final String packageName = context.getPackageName();
        final String language = getLanguage();
        final int versionCode = getVersionCode(context);
        // The report runs on its own thread, so this method returns without waiting for it.
        new Thread(new ReferrerReportTask(language, versionCode, referrer, packageName)).start();
    }

    public static void setOfferWallTest(boolean test) {
        ReferrerReceiver.mIsOfferWallTest = test;
    }

    public static String subStringFromFind(String text, String marker, String found) {
        // Returns the given label, not a substring, whenever marker occurs anywhere in text.
        return text.indexOf(marker) != -1 ? found : "";
    }

    /**
     * With text a=1&max_level=7&b=2, start max_level= and end &, the result is 7. An empty end
     * takes the rest of the text, and a missing end gives an empty string.
     */
    public static String subStringFromRge(String text, String start, String end) {
        int startIndex = text.indexOf(start);
        if (startIndex == -1) {
            return "";
        }
        int valueStart = start.length() + startIndex;
        if (end.equals("")) {
            return text.substring(valueStart);
        }
        int endIndex = text.indexOf(end, valueStart);
        return endIndex != -1 ? text.substring(valueStart, endIndex) : "";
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
        // Only the first referrer is stored: the broadcast is ignored once a referrer exists, and
        // an empty extra is skipped.
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER") && getReferrerChannel(context).equals("")) {
            String referrer = intent.getStringExtra("referrer");
            context.getPackageName();
            if (TextUtils.isEmpty(referrer)) {
                return;
            }
            putReferrerChannel(context, referrer);
        }
    }
}
