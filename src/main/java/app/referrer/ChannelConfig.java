/*
 * Holds the app key, secret and channel as shared static state. It fills the key and secret from
 * JSON tables stored as string resources, choosing the entry by install-referrer pid, by device
 * country or by a weighted pick. Each loader writes the chosen pair to the Cocos2dxPrefsFiles
 * preferences under the names in appKeyName and appSecretName, so those names and activity must be
 * set before a loader runs.
 */
package app.referrer;

import android.app.Activity;

import com.cyvebex.tool.Tool;

import java.util.Locale;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChannelConfig {
    /**
     * Every method here reads resources or preferences through this activity, so it must be
     * assigned first.
     */
    public static Activity activity = null;
    public static String appKey = "";
    public static String appSecret = "";
    public static String appKeyName = "";
    public static String appSecretName = "";
    public static String channel = "";

    /**
     * Preferences are read only while the cached channel is empty. Once a non-empty value is
     * cached, later calls return it directly.
     */
    public static String getChannel() {
        if (channel.equals("")) {
            channel = Tool.getStringForKey(activity, "Cocos2dxPrefsFiles", "um_channel");
        }
        return channel;
    }

    public static void loadAppKeyByChannel() {
        try {
            String pid = ReferrerReceiver.pidOfTrack(activity);
            JSONObject channelList = new JSONObject(activity.getResources().getString(R.string.um_channel_list));
            JSONObject entry = Tool.getJSONObjectForJSONObject(channelList, pid);
            appKey = Tool.getStringForJSONObject(entry, "appKey");
            appSecret = Tool.getStringForJSONObject(entry, "appSecret");
            // An empty appKey replaces both values with those of the default entry. So a pid entry
            // that has a secret but no key still ends up with the default secret.
            if (appKey.equals("")) {
                JSONObject defaultEntry = Tool.getJSONObjectForJSONObject(channelList, "default");
                appKey = Tool.getStringForJSONObject(defaultEntry, "appKey");
                appSecret = Tool.getStringForJSONObject(defaultEntry, "appSecret");
            }
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appKeyName, appKey);
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadAppKeyByCountry() {
        try {
            // Locale.getCountry can return an empty string, and the default entry then covers the
            // missing key.
            String country = Locale.getDefault().getCountry();
            JSONObject countryList = new JSONObject(activity.getResources().getString(R.string.um_country_list));
            JSONObject entry = Tool.getJSONObjectForJSONObject(countryList, country);
            appKey = Tool.getStringForJSONObject(entry, "appKey");
            appSecret = Tool.getStringForJSONObject(entry, "appSecret");
            if (appKey.equals("")) {
                JSONObject defaultEntry = Tool.getJSONObjectForJSONObject(countryList, "default");
                appKey = Tool.getStringForJSONObject(defaultEntry, "appKey");
                appSecret = Tool.getStringForJSONObject(defaultEntry, "appSecret");
            }
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appKeyName, appKey);
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadAppKeyByWeight() {
        try {
            JSONObject weightList = new JSONObject(activity.getResources().getString(R.string.um_weight_list));
            JSONArray appKeyList = Tool.getJSONArrayForJSONObject(weightList, "appKey");
            JSONArray appSecretList = Tool.getJSONArrayForJSONObject(weightList, "appSecret");
            JSONArray weightArray = Tool.getJSONArrayForJSONObject(weightList, "weight");
            // The length of the weight array sizes all three arrays. The appKey and appSecret
            // arrays are read at the same indexes, so they need at least as many items.
            int length = weightArray.length();
            int[] weights = new int[length];
            String[] appKeys = new String[length];
            String[] appSecrets = new String[length];
            for (int i = 0; i < length; i++) {
                weights[i] = Tool.getIntForJSONArray(weightArray, i);
                appKeys[i] = Tool.getStringForJSONArray(appKeyList, i);
                appSecrets[i] = Tool.getStringForJSONArray(appSecretList, i);
            }
            // The returned index selects the key and the secret at the same position, so each pair
            // stays together.
            int picked = Tool.getRandomForRateArray(weights);
            appKey = appKeys[picked];
            appSecret = appSecrets[picked];
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appKeyName, appKey);
            Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", appSecretName, appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveChannel(String id, String channelName) {
        // Updates the cached channel along with the stored value, so getChannel returns the new
        // channel without reading preferences again.
        channel = channelName;
        Tool.putStringForKey(activity, "Cocos2dxPrefsFiles", "um_channel", channelName);
        Tool.log_v("um_start", "um初始化完成id:" + id + "渠道:" + channelName);
    }
}
