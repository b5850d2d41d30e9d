/*
 * Collects install-source data and hands it to engine code through native methods. init stores the
 * activity and starts a one-time ad-ID lookup that is cached in shared preferences. The Google
 * Play install referrer and a Facebook content-provider referral are read on worker threads,
 * stripped of quote characters and forwarded. The deferred app-link fetch starts only after both
 * the java and cocos sides have asked. All state is static: _isCocosEngineReady controls whether
 * the broadcast referrer is sent at once or buffered, and init must set _activity before any
 * preference or provider access.
 */
package com.facebook.appevents.b;

import app.network.GeoIpProbe;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.appevents.ads.AdUtils;
import com.facebook.applinks.AppLinkData;
import com.belvalix.libbulldog.R;
import com.cyvebex.tool.Tool;

import java.net.URLDecoder;

import org.json.JSONObject;

public class AdSourceUtils {

    // 一个锁来停止Facebook API被多次调用。
    private static boolean _isFacebookApiCalled_java = false;
    /**
     * The two flags form a handshake: each entry point sets its own flag, and the fetch starts
     * when the other flag is already set.
     */
    private static boolean _isFacebookApiCalled_cocos = false;

    // 是否渲染引擎已经初始化。
    private static boolean _isCocosEngineReady = false;

    // 当前活动的缓存活动。
    private static Activity _activity = null;
    /**
     * Every key read or written here lives in this one private preferences file.
     */
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static final String SP_KEY_LOG = "adsource_logs3";
    private static final String SP_KEY_isLogSynched = "asd213_d1";
    private static final String SP_KEY_IDFA = "adsource_idfa";
    private static final String SP_KEY_IDFA_REAL = "adsource_idfa_real";

    // 谷歌的安装推荐人，首次广播。
    private static String _googleInstallReferrer = null;

    // Event for Facebook Api.
    private static void _callFacebookApi()
    {
        // 标记引擎已就绪。
        _isCocosEngineReady = true;
        // 重置锁定值。
        _isFacebookApiCalled_java = false;
        // Both flags are reset, so another fetch needs a fresh call from both sides.
        _isFacebookApiCalled_cocos = false;

        // 请求数据。
        AppLinkData.fetchDeferredAppLinkData(_activity, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // 获取deeplink。
                String deeplink = "null";
                // When no deferred link exists, or it has no target URL, the string "null" is sent,
                // not a Java null.
                if (appLinkData != null) {
                    String link = appLinkData.getArgumentBundle().getString("target_url", deeplink);
                    deeplink = escapeForJson(link);
                }
                // 将deeplink返回给引擎，没有数据时返回 "null"。
                receiveFacebookApi(deeplink);
            }
        });
    }

    // 在发送到引擎之前，去掉会破坏 JSON 文本的引号字符。
    private static String _processStringForJson(String _inputString) {
        String replaceOne = _inputString.replaceAll("'", "");
        String replaceTwo = replaceOne.replaceAll("'", "");
        // For example, the input a"b'c comes out as abc.
        String replaceThree = replaceTwo.replaceAll("\"", "");

        return replaceThree;
    }

    /**
     * 请求谷歌的IDFA。
     */
    private static void _requestGoogleIDFA() {
        // A stored value means the lookup already finished in an earlier run, so the thread starts
        // only while this key is still absent.
        _googleIDFA = getStringForKey(SP_KEY_IDFA, null);
        getStringForKey(SP_KEY_IDFA_REAL, "do not get");

        if (_googleIDFA == null) {
            // Any exception ends the thread before SP_KEY_IDFA is saved, so the next call to
            // _requestGoogleIDFA tries again.
            new Thread ( new Runnable() { public void run(){ try {
                //调用请求。
                String adId = Tool.getIdThread(_activity);

                //统计的时候获取。
                saveStringForKey(SP_KEY_IDFA_REAL, adId);

                //存储，就算没有获取到广告id，也要存点东西进去。
                if (adId.equals("")) {
                    Tool.log_v("adsource", "GoogleAdId不存在");
                    // 如果GeoIpProbe的randomUuid为空，则获取RandomUUID。
                    if (GeoIpProbe.randomUuid.equals("")) {
                        // When randomUuid is empty, it is filled from the stored "RandomUUID"
                        // value. That value then stands in for the missing ad ID.
                        GeoIpProbe.randomUuid = Tool.getStringForKey("RandomUUID");
                    }
                    adId = GeoIpProbe.randomUuid;
                }
                // The encoded form is stored under SP_KEY_IDFA, while the raw ID stays under
                // SP_KEY_IDFA_REAL.
                adId = Tool.getRedEncode(adId);
                saveStringForKey(SP_KEY_IDFA, adId);
                // The notification does nothing until the engine is marked ready.
                onGoogleIDFARequestFinished();
            } catch (Exception e) {
            }}}).start();
        }
    }

    /**
     * Holds the stored encoded value read in _requestGoogleIDFA; the lookup thread saves to
     * preferences but does not assign this field.
     */
    private static String _googleIDFA = null;

    public static void requestServerDate() {}

    public static void sendUserRetain() {}

    public static void runReferrerDetailsTask(final InstallReferrerClient referrerClient) {
        // Reads on the caller's thread, unlike fetchReferrerDetails, which hands the same read to
        // a task thread.
        readReferrerDetails(referrerClient);
    }


    /**
     * 尝试从内容提供程序中获取 Facebook 请求。
     */
    public static void runFacebookContentProviderTask() {
        readFacebookContentProvider();
    }

    /**
     * 初始化谷歌安装推荐客户端。
     */
    public static void startReferrerClientTask() {
        initializeReferrerClient();
    }

    /**
     * Trace: java is called first and sets its flag; cocos then sets its flag, sees the java flag
     * and starts the fetch, which resets both flags.
     */
    public static void callFacebookApi_cocos() {
        // 锁你，这样它就不会被打两次。
        if (!_isFacebookApiCalled_cocos) _isFacebookApiCalled_cocos = true;
        // 第二次，呼叫API。
        if (_isFacebookApiCalled_java) _callFacebookApi();
    }

    public static void callFacebookApi_java() {
        // 锁你，这样它就不会被打两次。
        if (!_isFacebookApiCalled_java) _isFacebookApiCalled_java = true;
        // 第二次，呼叫API。
        if (_isFacebookApiCalled_cocos) _callFacebookApi();
    }

    /**
     * 尝试从内容提供程序中获取 Facebook 请求。
     * 如果成功，将广告系列ID和广告系列组名称传给引擎。
     */
    public static void callFacebookContentProvider() {
        // Without an activity there is no context for the provider lookup, so no thread is
        // started.
        if (_activity == null) return;
        // 在新线程中运行。
        new Thread ( new Runnable() {
            @Override
            public void run() {
                runFacebookContentProviderTask();
            }
        }).start();
    }

    /**
     * 在C++开始显示之后，请求deeplink时使用这个动作。
     */
    public static void callGoogleReferrerApi() {

        // 标记引擎已就绪。
        _isCocosEngineReady = true;

        // 在新线程中运行。
        new Thread ( new Runnable() {
            @Override
            public void run() {
                startReferrerClientTask();
            }
        }).start();

    }

    public static Activity getActivity() {
        return _activity;
    }

    /**
     * A public wrapper around the private cleaner, used by the app-link callback.
     */
    public static String escapeForJson(String _inputString) {
        return _processStringForJson(_inputString);
    }

    /**
     * Replaces every literal occurrence without using regex. For example, replace("a.b.c", ".",
     * "-") gives "a-b-c". target must be non-empty, because with length 0 the search index never
     * advances.
     */
    public static String replace(String text, String target, String replacement) {
        StringBuffer stringBuffer = new StringBuffer();
        int length = text.length();
        int targetLength = target.length();
        int i;
        int j;
        // Each pass copies the text between i and the next match, appends the replacement, and
        // resumes just after the match.
        for(i = 0; (j = text.indexOf(target, i)) >= 0; i = j + targetLength) {
            stringBuffer.append(text.substring(i, j));
            stringBuffer.append(replacement);
        }

        // The tail after the last match is appended here; when the text ends with target, i equals
        // length and nothing is added.
        if(i < length)
            stringBuffer.append(text.substring(i));
        return stringBuffer.toString();
    }

    private static String getStringForKey(String key, String defaultValue){
        SharedPreferences settings = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        String value;
        try {
            value = settings.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            // getString throws ClassCastException when the stored value is not a String, and this
            // fallback then uses that value's toString.
            value = settings.getAll().get(key).toString();
        }
        return value;
    }

    private static void setStringForKey(String key, String value){
        SharedPreferences settings = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply updates the in-memory value at once and writes to disk in the background.
        editor.apply();
    }

    public static void saveStringForKey(String _key, String _value) {
        setStringForKey(_key, _value);
    }

    public static void init(Activity activity) {
        _activity = activity;
        // _activity must be set before _requestGoogleIDFA, because the preference helpers read
        // from it.
        _requestGoogleIDFA();
    }

    private static void handleReferrerSetupFinished(
        final int responseCode, final InstallReferrerClient referrerClient) {
        // Only OK goes on to read details; every other response code is ignored.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // 连接已建立。
                fetchReferrerDetails(referrerClient);
                break;
        }
    }

    private static void initializeReferrerClient() {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(_activity).build();
        try {
            // The setup result arrives later through the callback; an exception thrown while
            // connecting drops the attempt.
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(final int responseCode) {
                    onReferrerSetupFinished(responseCode, referrerClient);
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception ignored){}
    }

    public static void onReferrerSetupFinished(
        final int responseCode,
        final InstallReferrerClient referrerClient
    ) {
        handleReferrerSetupFinished(responseCode, referrerClient);
    }

    private static void fetchReferrerDetails(InstallReferrerClient referrerClient) {
        // The read runs on a task thread instead of inside the setup callback.
        AdUtils.runTaskInThread(() -> readReferrerDetails(referrerClient));
    }

    private static void readReferrerDetails(InstallReferrerClient referrerClient) {
        try{
            if (referrerClient.isReady()) {
                ReferrerDetails referrerDetails;
                referrerDetails = referrerClient.getInstallReferrer();
                if (referrerDetails != null){
                    // 处理特殊字符，以避免JSON 错误。
                    String referrer = _processStringForJson(referrerDetails.getInstallReferrer());
                    sendReferrerToGLThread(referrer);
                }
                // endConnection runs only when the client was ready.
                referrerClient.endConnection();
            }
        } catch (RemoteException e){

        }
    }

    private static void readFacebookContentProvider() {
        Cursor c = null;
        try {
            final String[] PROJECTION_INSTALL = new String[] {
                    "install_referrer",
                    "is_ct",
                    "actual_timestamp"
            };

            // 用应用程序ID获取内容提供程序。 `@string/facebook_app_id` is facebook app id
            String APP_ID = _activity.getString(R.string.facebook_app_id);
            Uri APP_URI = null;
            // 用于解密推荐数据的密钥。
            String REFERRAL_KEY = _activity.getString(R.string.facebook_referral_key);

            // The first provider authority that resolves is used, and its URI ends with the app
            // ID.
            if (_activity.getPackageManager().resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0) != null) {
                APP_URI = Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/" + APP_ID);
            } else if (_activity.getPackageManager().resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider", 0) != null) {
                APP_URI = Uri.parse("content://com.instagram.contentprovider.InstallReferrerProvider/" + APP_ID);
            } else {
                // Facebook 和 Instagram 的内容提供程序都不存在，直接返回。
                return;
            }

            ContentResolver contentResolver = _activity.getContentResolver();
            c = contentResolver.query(
                    APP_URI,
                    PROJECTION_INSTALL,
                    null,
                    null,
                    null
            );

            if(c != null && c.moveToFirst()) {
                String installInfo = c.getString(c.getColumnIndex("install_referrer"));

                // Prefixing "?" lets Uri parse the raw referrer as a query string, so
                // utm_content=X becomes ?utm_content=X and getQueryParameter can find it.
                Uri uri = Uri.parse("?" + installInfo);
                String utm_content = uri.getQueryParameter("utm_content");
       
                // 对 utm_content 参数的值进行解码。
                utm_content = URLDecoder.decode(utm_content, "UTF-8");
                JSONObject socialInfo = new JSONObject(utm_content);
                JSONObject socialSourceInfo = socialInfo.getJSONObject("source");
                String tokenData = socialSourceInfo.getString("data");
                String tokenNonce = socialSourceInfo.getString("nonce");
                String decryptedJson;
                // The data and nonce come from the "source" object and are decrypted with the
                // referral key from resources.
                decryptedJson = FacebookReferralDecryptionUtils.decrypt(tokenData, tokenNonce, REFERRAL_KEY);
        
                JSONObject referrerInfo = new JSONObject(decryptedJson);
                String campaignId = referrerInfo.getString("campaign_id");
                String campaignGroupName = referrerInfo.getString("campaign_group_name");
        
                // Only a non-empty campaign group name is forwarded to the engine.
                if(!campaignGroupName.isEmpty()) receiveFacebookContentProvider(campaignId, campaignGroupName);
            }
        } catch (  Exception e ) {
            // Any parse, decode or decryption failure is printed and dropped, and the finally
            // block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * These native methods are implemented by the engine's library; calling one before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native void receiveGoogleReferrerApi(final String message);

    private static void sendReferrerToGLThread(final String message) {
        receiveGoogleReferrerApi(message);
    }

    public static native void receiveFacebookApi(final String targetUrl);
    public static native void receiveFacebookContentProvider(final String campaignId, final String campaignGroupName);

    public static native void receiveAdjustAdSource(final String adNetwork, final String adCampaign, final String adGroup, final double revenue);
    public static native void receiveGoogleReferrerBroadcast(final String message);
    public static native void nativeCallS2S();
    public static native void nativeSendLog();

    /**
     * 收到谷歌安装推荐广播时调用。
     */
    public static void onGoogleReferrerBroadcastGot(String message){
        // The message is cleaned before either branch, so a buffered message and a directly sent
        // one have the same form.
        String processed_message = _processStringForJson(message);

        // 如果引擎已就绪，则直接将数据发送回去。
        if (_isCocosEngineReady) {
            receiveGoogleReferrerBroadcast(processed_message);
        }
        else{// 否则，它会被保存，稍后调用。
            // Only the latest broadcast is kept, because each new one overwrites the buffer.
            _googleInstallReferrer = processed_message;
        }
    }

    public static void requestGoogleReferrerBroadcast(){
        // 将新标志设置为 true。
        _isCocosEngineReady = true;
        // 发送并清除缓存的数据。
        if (_googleInstallReferrer != null){
            receiveGoogleReferrerBroadcast(_googleInstallReferrer);
            // Clearing the buffer after sending means a second request sends nothing.
            _googleInstallReferrer = null;
        }
    }

    /**
     * 获取广告ID后调用。
     */
    public static void onGoogleIDFARequestFinished() {
        // 引擎未就绪时不处理。
        if (!_isCocosEngineReady) return;

        // 调用s2s请求。
        nativeCallS2S();
        // 发送数据。
        nativeSendLog();
    }

    /**
     * 服务器数据读取后调用。
     */
    public static void onServerDataRequestFinished(long duration) {
        // 引擎未就绪时不处理。
        if (!_isCocosEngineReady) return;

        // 发送数据。
        nativeSendLog();
    }
}
