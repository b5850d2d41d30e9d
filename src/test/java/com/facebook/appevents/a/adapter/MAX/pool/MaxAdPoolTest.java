/*
 * Checks that a MAX rewarded pool of three units acts as one ad id. A preload reports loading and
 * loaded once each. Each show plays the highest-paying ad still loaded and keeps the other. A pool
 * where every unit fails reports a single no-fill error. run clears the recorded calls, runs the
 * step and waits for the ad tasks, so each assertion sees only that step's calls.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import static org.junit.Assert.assertEquals;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.cyvebex.all.RedActivity;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.ads.AdUtils;

import host.Await;
import host.HostRunner;
import host.NativeCalls;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxAdPoolTest {
    /**
     * The ad type passed to AdUtils.init for both pools in this test.
     */
    private static final int MAX_POOL_VIDEO = 25;

    private static void run(Runnable call) throws InterruptedException {
        NativeCalls.calls.clear();
        call.run();
        Await.adTasks();
    }

    @Test
    public void aPoolAnswersOnceShowsItsRichestAdAndKeepsTheRest() throws InterruptedException {
        Robolectric.buildActivity(RedActivity.class).setup();
        HostRunner.setAvailableMemory(2048);
        AdUtils.initPlatformAdapters(AdPlatformAdapter.MAX, "max-app");
        Await.adTasks();
        // pool-low and pool-high fill with 0.002 and 0.008, and pool-empty is given no fill. The
        // reported eCPM is the fill times 1000, so 0.008 gives 8.0 and 0.002 gives 2.0.
        MaxRewardedAd.setFill("pool-low", 0.002, "coins", 1);
        MaxRewardedAd.setFill("pool-high", 0.008, "coins", 4);
        AdUtils.init("pool-low,pool-high,pool-empty", "pool", MAX_POOL_VIDEO);

        run(() -> AdUtils.preload("pool"));
        assertEquals(Arrays.asList("nativeOnAdStartLoading(pool)", "nativeOnAdLoaded(pool)"), NativeCalls.calls);

        run(() -> AdUtils.show("pool"));
        assertEquals(Arrays.asList("nativeCallbackOnGotRealEcpm(pool, 8.0)"), NativeCalls.named("nativeCallbackOnGotRealEcpm"));
        // The reward is granted once the video is finished and the ad is then closed.
        run(() -> {
            MaxRewardedAd.finishVideo("pool-high");
            MaxRewardedAd.close("pool-high");
        });
        assertEquals(1, NativeCalls.named("nativeOnVideoAdRewardGot").size());

        // the other ad is still loaded: a show without a new load plays it, then the pool is empty
        run(() -> AdUtils.show("pool"));
        assertEquals(Arrays.asList("nativeCallbackOnGotRealEcpm(pool, 2.0)"), NativeCalls.named("nativeCallbackOnGotRealEcpm"));
        run(() -> MaxRewardedAd.close("pool-low"));
        assertEquals(1, NativeCalls.named("nativeOnAdClosed").size());
        // With both ads used up, this show produces no close, so the count stays at 1.
        run(() -> AdUtils.show("pool"));
        assertEquals(1, NativeCalls.named("nativeOnAdClosed").size());

        // a round where every unit fails answers with one no-fill error
        AdUtils.init("none-a,none-b", "dry", MAX_POOL_VIDEO);
        // Both units fail, yet the game hears one start and one error, not one error for each
        // unit.
        run(() -> AdUtils.preload("dry"));
        assertEquals(Arrays.asList("nativeOnAdStartLoading(dry)", "nativeOnAdLoadError(dry, true, 【204】No Fill)"),
                NativeCalls.calls);
    }
}
