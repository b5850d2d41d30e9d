/*
 * Keeps process-wide network state in static fields and offers a helper that sends a GET to a URL
 * and reads one key from the JSON reply. The channel and Google id setters compare the new value
 * with the cached one. When it differs, they persist it through Tool and send resetSendDay through
 * platform.SendMessage2Cpp.
 */
package app.network;

import android.app.Activity;

import com.facebook.appevents.ads.AdLog;
import com.cyvebex.tool.Tool;

import common.Helper;
import common.platform;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public abstract class GeoIpProbe {
    public static final String UNKNOWN_VALUE = "unknown";

    /**
     * Each row pairs a lookup URL with the JSON key that holds the country code in that service's
     * reply.
     */
    public static final String[][] geoApiEndpoints = {
            // url, countryCodeKey
            {"http://ip-api.com/json", "countryCode"},
            {"http://ipinfo.io/json", "country"},
    };

    public static String randomUuid = "";


    // 请求 URL 并读取返回 JSON 中的字段；失败返回 "unknown"
    public static String fetchValue(String httpUrl, String key) {
        InputStream is = null;
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //设置请求方法为GET
            conn.setRequestMethod("GET");
            //设置允许输入
            conn.setDoInput(true);
            conn.connect();

            is = conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed connection leaves is null, and whatever then throws in this block is caught, so
        // any failure from here on yields UNKNOWN_VALUE.
        try {
            String result = Tool.getStringForInputStream(is);
            is.close();//关闭输入流

            Tool.log_v("Del:", "Ret:" + result);

            JSONObject retJson =new JSONObject(result);
            return retJson.get(key).toString();
        } catch(Exception e) {
            return UNKNOWN_VALUE;
        }

    }

    public static Activity currentActivity;
    public static void setReturnChannel(String s){

        // The cached channel is loaded from storage lazily, on the first call while it is still
        // empty.
        if (returnChannel.equals("")) {
            returnChannel = Tool.getStringForKey("ReturnChannel");
        }
        if (! returnChannel.equals(s)) {
            Tool.log_v("return", "mChannelUpdate:" + returnChannel +"=>"+s);
            returnChannel = s;
            Tool.putStringForKey("ReturnChannel", s);
            platform.SendMessage2Cpp("resetSendDay", "");
        }
    }
    public static String returnChannel = "";
    public static String ipAddress = "";
    public static String googleId = "";
    public static void setGoogleId(String s){
        StringBuilder builder = new StringBuilder("setGoogleId:");
        AdLog.appendAndLog(googleId, "testGoogle", builder);

        // Unlike the channel, googleId is not reloaded from storage first, so in a fresh process
        // any non-empty id counts as a change and triggers a reset.
        if (! googleId.equals(s)) {

            googleId = s ;
            Tool.putStringForKey("return_googleId", s);
            platform.SendMessage2Cpp("resetSendDay", "");
        }
    }

    public static final Helper helper = new Helper();

    public static boolean fetchJsonValue = false;

}
