package app.referrer;

import android.app.Activity;

import com.cyvebex.tool.Tool;

import java.util.Locale;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChannelConfig {
    public static Activity activity = null;
    public static String appKey = "";
    public static String appSecret = "";
    public static String appKeyName = "";
    public static String appSecretName = "";
    public static String channel = "";

    public static String getChannel() {
        if (channel.equals("")) {
            channel = Tool.getStringForKey(activity, "Cocos2dxPrefsFiles", "um_channel");
        }
        return channel;
    }

    public static void loadAppKeyByChannel() {
        try {
            String strPidOfTrack = ReferrerReceiver.pidOfTrack(activity);
            JSONObject jSONObject = new JSONObject(activity.getResources().getString(R.string.um_channel_list));
            JSONObject jSONObjectForJSONObject = Tool.getJSONObjectForJSONObject(jSONObject, strPidOfTrack);
            appKey = Tool.getStringForJSONObject(jSONObjectForJSONObject, "appKey");
            appSecret = Tool.getStringForJSONObject(jSONObjectForJSONObject, "appSecret");
            if (appKey.equals("")) {
                JSONObject jSONObjectForJSONObject2 = Tool.getJSONObjectForJSONObject(jSONObject, "default");
                appKey = Tool.getStringForJSONObject(jSONObjectForJSONObject2, "appKey");
                appSecret = Tool.getStringForJSONObject(jSONObjectForJSONObject2, "appSecret");
            }
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appKeyName, appKey);
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadAppKeyByCountry() {
        try {
            String country = Locale.getDefault().getCountry();
            JSONObject jSONObject = new JSONObject(activity.getResources().getString(R.string.um_country_list));
            JSONObject jSONObjectForJSONObject = Tool.getJSONObjectForJSONObject(jSONObject, country);
            appKey = Tool.getStringForJSONObject(jSONObjectForJSONObject, "appKey");
            appSecret = Tool.getStringForJSONObject(jSONObjectForJSONObject, "appSecret");
            if (appKey.equals("")) {
                JSONObject jSONObjectForJSONObject2 = Tool.getJSONObjectForJSONObject(jSONObject, "default");
                appKey = Tool.getStringForJSONObject(jSONObjectForJSONObject2, "appKey");
                appSecret = Tool.getStringForJSONObject(jSONObjectForJSONObject2, "appSecret");
            }
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appKeyName, appKey);
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadAppKeyByWeight() {
        try {
            JSONObject jSONObject = new JSONObject(activity.getResources().getString(R.string.um_weight_list));
            JSONArray jSONArrayForJSONObject = Tool.getJSONArrayForJSONObject(jSONObject, "appKey");
            JSONArray jSONArrayForJSONObject2 = Tool.getJSONArrayForJSONObject(jSONObject, "appSecret");
            JSONArray jSONArrayForJSONObject3 = Tool.getJSONArrayForJSONObject(jSONObject, "weight");
            int length = jSONArrayForJSONObject3.length();
            int[] iArr = new int[length];
            String[] strArr = new String[length];
            String[] strArr2 = new String[length];
            for (int i = 0; i < length; i++) {
                iArr[i] = Tool.getIntForJSONArray(jSONArrayForJSONObject3, i);
                strArr[i] = Tool.getStringForJSONArray(jSONArrayForJSONObject, i);
                strArr2[i] = Tool.getStringForJSONArray(jSONArrayForJSONObject2, i);
            }
            int randomForRateArray = Tool.getRandomForRateArray(iArr);
            String str = strArr[randomForRateArray];
            appKey = str;
            String str2 = strArr2[randomForRateArray];
            appSecret = str2;
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appKeyName, str);
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveChannel(String id, String cHid) {
        channel = cHid;
        Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", "um_channel", cHid);
        Tool.log_v("um_start", "um初始化完成id:" + id + "渠道:" + cHid);
    }
}
