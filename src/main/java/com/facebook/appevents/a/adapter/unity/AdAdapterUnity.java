/*
 * Initializes the Unity Ads SDK after the base platform adapter's init, passing the ad ID as the
 * game ID and taking the test flag from TestAdManager; initialization success is ignored and
 * failure is only logged.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.facebook.appevents.ads.TestAdManager;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.cyvebex.tool.Tool;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class AdAdapterUnity extends AdPlatformAdapter
{
    @Override
    public void init(Activity pActivity, int pAdPlatform, String pAdID)
    {
        // The base init runs first, so its state is set before the SDK starts.
        super.init(pActivity, pAdPlatform, pAdID);
        Tool.log_v("【ad】AdAdapterUnity","int_adPlatform:" + pAdPlatform + ",idList:" + pAdID);

        //获取是否测试广告回调值。
        boolean mTest = TestAdManager.getUnity();

        // callBackListener 您的回调侦听器。
        IUnityAdsInitializationListener callBackListener = new IUnityAdsInitializationListener()
        {
            // Success needs no action, because nothing here waits on it.
            @Override
            public void onInitializationComplete()
            {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message)
            {
                // A failure is only logged. init returns without waiting for either callback.
                Tool.log_v("【ad】AdAdapterUnity", "Unity Ads Initialization : Failed. error: " + error + " message:" + message);
            }
        };

        // 初始化单例。
        // pActivity         您的应用程序的当前活动。
        // pAdID    您的Unity Ads游戏ID。
        // mTest的              标志用于打开测试广告服务。
        // callBackListener  您想要接收初始化回调的侦听器。
        UnityAds.initialize(pActivity.getApplicationContext(), pAdID, mTest, callBackListener);
    }
}
