/*
 * Initializes the LevelPlay SDK once per process and exposes the result to the bidding adapters,
 * which check isInitialized before each price query. Static flags track the state: isInitializing
 * blocks repeated init calls while one is pending, a failure clears it so a later init can try
 * again, and success sets isInitialized for good. generateRequestTiming answers each request for a
 * known show type at once.
 */
package com.facebook.appevents.ads.adapter.iron_source.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;
import com.cyvebex.tool.Tool;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Locale;

public class AdAdapterIronSource extends AdPlatformAdapter {

    private static final String TAG = "IronSourceBid";

    // LevelPlay SDK 初始化状态
    private static boolean isInitialized = false;
    /**
     * Static, so shared by every instance. Nothing in this class sets isInitialized back to false.
     */
    private static boolean isInitializing = false;

    public static void markInitialized() {
        isInitialized = true;
    }

    public static void clearInitializing() {
        isInitializing = false;
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void generateRequestTiming(String adId, int showType) {
        AdShowType type = AdShowType.getByInteger(showType);
        // Unknown show types get no answer at all.
        if (type == AdShowType.Unknown) {
            return;
        }

        // IronSource SDK 自动处理竞价，直接通知 Request Timing 已收到
        Tool.log_v(TAG, String.format(Locale.ENGLISH, "IronSource 收到 Request Timing: %s, SDK 自动处理竞价", type.getName()));
        // Answered at once with empty query info.
        onGotQueryInfo(adId, "");
    }

    @Override
    public void init(Activity activity, int adPlatform, String key) {
        // The base init runs on every call, even when the SDK is already up or still starting.
        super.init(activity, adPlatform, key);

        // 检查是否已经初始化
        if (isInitialized) {
            Tool.log_v(TAG, "LevelPlay SDK 已经初始化");
            return;
        }

        if (isInitializing) {
            Tool.log_v(TAG, "LevelPlay SDK 正在初始化中...");
            return;
        }

        // Set before LevelPlay.init, so calls made before the listener fires return early.
        isInitializing = true;

        Tool.log_v(TAG, "初始化 LevelPlay SDK，AppKey: " + key);

        // 创建初始化请求
        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(key)
                .build();

        // 初始化 SDK
        LevelPlay.init(
                activity,
                initRequest,
                new LevelPlayInitListener() {
                    @Override
                    public void onInitFailed(LevelPlayInitError error) {
                        // Only the in-progress flag is cleared, so a later init call can try
                        // again.
                        clearInitializing();
                        Tool.log_v(TAG, "LevelPlay SDK 初始化失败: " + error.getErrorCode() + " | " + error.getErrorMessage());
                    }

                    @Override
                    public void onInitSuccess(LevelPlayConfiguration configuration) {
                        markInitialized();
                        clearInitializing();
                        Tool.log_v(TAG, "LevelPlay SDK 初始化成功");
                    }
                }
        );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
