package com.facebook.appevents.a.adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvebex.all.RedActivity;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.ads.AdUtils;
import com.mbridge.msdk.MBridgeSDK;

import host.Await;
import host.HostRunner;
import host.NativeCalls;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Mintegral bid loads the ad of its token: only an answered price query makes a unit loaded, once. */
@RunWith(RobolectricTestRunner.class)
public class MintegralBidTest {
    private static final int MINTEGRAL_BID_VIDEO = 31;

    /** What came back to the game for the ad id "mtg" since the last clear. */
    private static List<String> calls() {
        synchronized (NativeCalls.calls) {
            return NativeCalls.calls.stream().filter(c -> c.contains("(mtg,") || c.contains("(mtg)")).collect(Collectors.toList());
        }
    }

    @Test
    public void theBidTokenLoadsTheAdThatPreloadAndShowUse() throws InterruptedException {
        Robolectric.buildActivity(RedActivity.class).setup();
        HostRunner.setAvailableMemory(2048);
        NativeCalls.calls.clear();
        AdUtils.initPlatformAdapters(AdPlatformAdapter.MINTEGRAL, "mtg-app", "mtg-key");
        AdUtils.init("mtg-unit", "mtg", MINTEGRAL_BID_VIDEO);
        AdUtils.preload("mtg");
        Await.adTasks();
        assertEquals(Arrays.asList("nativeOnAdStartLoading(mtg)", "nativeOnAdLoadError(mtg, false, no ad from the price query)"), calls());

        MBridgeSDK.setFill("mtg-unit", 3.5);
        NativeCalls.calls.clear();
        AdUtils.bidQueryPrice("mtg");
        Await.adTasks();
        AdUtils.bidNotifyWin("mtg", 3.5f);
        AdUtils.preload("mtg");
        AdUtils.show("mtg");
        Await.adTasks();
        MBridgeSDK.finishAd("mtg-unit");
        assertEquals(Arrays.asList("nativeCallbackOnPriceReady(mtg, 3.5)", "nativeOnAdStartLoading(mtg)", "nativeOnAdLoaded(mtg)",
                "nativeOnAdShow(mtg, mtg-unit)", "nativeOnPauseGameByAd(mtg, mtg-unit)", "nativeOnVideoAdRewardGot(mtg, mtg-unit)"),
                calls());
        assertTrue(MBridgeSDK.notices.contains("win mtg-unit 3.5"));

        // The ad was used up by its showing: without a new query the unit is not loaded again.
        NativeCalls.calls.clear();
        AdUtils.preload("mtg");
        AdUtils.show("mtg");
        Await.adTasks();
        assertEquals(Arrays.asList("nativeOnAdStartLoading(mtg)", "nativeOnAdLoadError(mtg, false, no ad from the price query)",
                "nativeOnAdClosed(mtg, mtg-unit)"), calls());
    }
}
