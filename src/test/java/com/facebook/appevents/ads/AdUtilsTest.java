package com.facebook.appevents.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.cyvebex.all.RedActivity;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.adapter.MAX.AdAdapterMax;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.amazon.AdAdapterAmazon;
import com.facebook.appevents.a.adapter.facebook.AdAdapterFacebook;
import com.facebook.appevents.a.adapter.fyber.AdAdapterFyber;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterMintegral;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.ads.adapter.iron_source.bidding.AdAdapterIronSource;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.mediation.LevelPlay;

import host.Await;
import host.HostRunner;
import host.NativeCalls;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner gives the tests a main looper and real views, so Handler posts and the
 * views that AdUtils adds to the activity can run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    // ad types as the game numbers them (cfg.AdType)
    private static final int ADMOB_VIDEO = 1;
    private static final int ADMOB_INTERSTITIAL = 2;
    private static final int ADMOB_BANNER = 3;
    private static final int ADMOB_APP_OPEN = 4;
    /**
     * Type 11 is served by the LevelPlay bidding adapter, which answers the bidding calls in the
     * tests below.
     */
    private static final int IRON_SOURCE_BID_VIDEO = 11;
    private static final int PANGLE_VIDEO = 16;
    /**
     * Built fresh before each test; its content view is where the banner and the debug button are
     * looked up.
     */
    private RedActivity activity;

    @Before
    public void start() throws InterruptedException {
        activity = Robolectric.buildActivity(RedActivity.class).setup().get();
        // This is enough memory for preloads to go ahead; preloadReportsLoadedOrTheLoadError drops
        // it to 200 to get the "Low memory" refusal.
        HostRunner.setAvailableMemory(2048);
        // As the tests bear out, the first flag makes the user click a full-screen ad, and the
        // second makes a video run to its end so it earns a reward. The default here gives no
        // click and a reward.
        MobileAds.setUser(false, true);
        // Only AdMob and LevelPlay are started for every test. Pangle is started inside its own
        // test, and type 99 maps to no started platform.
        AdUtils.initPlatformAdapters(AdPlatformAdapter.ADMOB, "admob-app");
        AdUtils.initPlatformAdapters(AdPlatformAdapter.IRON_SOURCE, "levelplay-key");
        // Platform init runs on AdUtils' worker thread, so the test waits for it before clearing;
        // otherwise init callbacks would land in a test's expected list.
        Await.adTasks();
        NativeCalls.calls.clear();
    }

    /** Inits the ad id and preloads it; what came back to the game. */
    private static java.util.List<String> preload(String unit, String adId, int adType) throws InterruptedException {
        // The ad id must be bound to its unit and type before preload. A later preload of the same
        // id reuses this binding, as the reload steps below do.
        AdUtils.init(unit, adId, adType);
        AdUtils.preload(adId);
        Await.adTasks();
        // This returns the shared list itself, not a copy, so it also holds anything recorded
        // before the call unless the caller cleared it.
        return NativeCalls.calls;
    }

    private static java.util.List<String> show(String adId) throws InterruptedException {
        // Clearing first makes the result hold only this show's callbacks. Callbacks raised later,
        // such as a Pangle close, are still appended to the same list.
        NativeCalls.calls.clear();
        AdUtils.show(adId);
        Await.adTasks();
        return NativeCalls.calls;
    }

    @Test
    public void initPlatformAdaptersStartsEachNetwork() throws InterruptedException {
        // Platform numbers run 1 to 9, and expected[platform - 1] is the adapter class each one
        // must produce.
        for (int platform = 1; platform <= 9; platform++) {
            AdUtils.initPlatformAdapters(platform, "app-" + platform);
        }
        Await.adTasks();

        Class<?>[] expected = {AdAdapterAdmob.class, AdAdapterIronSource.class, AdAdapterUnity.class, AdAdapterPangle.class,
                AdAdapterMax.class, AdAdapterFyber.class, AdAdapterMintegral.class, AdAdapterAmazon.class, AdAdapterFacebook.class};
        for (int platform = 1; platform <= 9; platform++) {
            assertEquals(expected[platform - 1], AdUtils.getAdPlatformAdapter(platform).getClass());
        }
        assertTrue(AdAdapterIronSource.isInitialized());
    }

    @Test
    public void preloadReportsLoadedOrTheLoadError() throws InterruptedException {
        // Fills are given in micros, so 1_500_000 reaches the game as a paid value of 1.5.
        MobileAds.setFill("inter-unit", 1_500_000);
        assertEquals(Arrays.asList("nativeOnAdStartLoading(inter)", "nativeOnAdLoaded(inter)"),
                preload("inter-unit", "inter", ADMOB_INTERSTITIAL));

        NativeCalls.calls.clear();
        // With no fill for the unit, the loading start is still reported, and then error code 3
        // follows.
        assertEquals(Arrays.asList("nativeOnAdStartLoading(empty)", "nativeOnAdLoadError(empty, true, 【3】No fill.)"),
                preload("empty-unit", "empty", ADMOB_INTERSTITIAL));

        // an ad type whose platform is not initialised, and low memory
        NativeCalls.calls.clear();
        // An unstarted platform fails before loading starts, so no nativeOnAdStartLoading is
        // reported.
        assertEquals(Arrays.asList("nativeOnAdLoadError(orphan, false, Platform not init)"), preload("orphan-unit", "orphan", 99));
        // The memory check also comes before loading: with 200 available, even a filled unit is
        // refused.
        HostRunner.setAvailableMemory(200);
        NativeCalls.calls.clear();
        assertEquals(Arrays.asList("nativeOnAdLoadError(inter, false, Low memory)"), preload("inter-unit", "inter", ADMOB_INTERSTITIAL));
    }

    @Test
    public void showRunsTheFullScreenAdsToTheirEnd() throws InterruptedException {
        MobileAds.setFill("int-unit", 1_500_000);
        MobileAds.setFill("video-unit", 2_000_000);
        MobileAds.setFill("open-unit", 500_000);
        preload("int-unit", "int", ADMOB_INTERSTITIAL);
        preload("video-unit", "video", ADMOB_VIDEO);
        preload("open-unit", "open", ADMOB_APP_OPEN);
        // Set after the preloads, so only the shows see a clicking user; the click brings a second
        // pause callback before the close.
        MobileAds.setUser(true, true);

        assertEquals(Arrays.asList("nativeOnAdShow(int, int-unit)", "nativeOnPauseGameByAd(int, int-unit)",
                "nativeOnAdmobPaidEvent(int, int-unit, 1.5)", "nativeOnAdClicked(int, int-unit)",
                "nativeOnPauseGameByAd(int, int-unit)", "nativeOnAdClosed(int, int-unit)"), show("int"));
        assertTrue(FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).startsWith("ANA_kAdShowWithPrice"));
        // With a click, the reward comes after show, pause, paid, click and the second pause, at
        // index 5.
        assertEquals("nativeOnVideoAdRewardGot(video, video-unit)", show("video").get(5));
        assertEquals("nativeOnAdClosed(open, open-unit)", show("open").get(3));
        // An unknown id is answered with an immediate close and an empty unit, so the game is not
        // left waiting for an ad that cannot appear.
        assertEquals(Arrays.asList("nativeOnAdClosed(nobody, )"), show("nobody"));
    }

    @Test
    public void aRewardOnlyForTheShowingItWasEarnedIn() throws InterruptedException {
        MobileAds.setFill("reward-unit", 2_000_000);
        preload("reward-unit", "reward", ADMOB_VIDEO);
        // With no click, the reward follows show, pause and paid at index 3.
        assertEquals("nativeOnVideoAdRewardGot(reward, reward-unit)", show("reward").get(3));

        // From here the user leaves before the end, so the reloaded video closes without
        // nativeOnVideoAdRewardGot.
        MobileAds.setUser(false, false);
        AdUtils.preload("reward");
        Await.adTasks();
        assertEquals(Arrays.asList("nativeOnAdShow(reward, reward-unit)", "nativeOnPauseGameByAd(reward, reward-unit)",
                "nativeOnAdmobPaidEvent(reward, reward-unit, 2.0)", "nativeOnAdClosed(reward, reward-unit)"), show("reward"));
        // a shown ad is spent: the next show closes at once
        assertEquals(Arrays.asList("nativeOnAdClosed(reward, reward-unit)"), show("reward"));
    }

    @Test
    public void aPangleVideoRewardsOnlyAShowingWatchedToTheEnd() throws InterruptedException {
        AdUtils.initPlatformAdapters(AdPlatformAdapter.PANGLE, "pangle-app");
        PAGSdk.setFill("pangle-unit", 2.0);
        Await.adTasks();
        preload("pangle-unit", "pangle", PANGLE_VIDEO);
        // The reward depends on finishAd coming before closeAd. Since show cleared the list, index
        // 2 is the callback right after the close.
        show("pangle");
        PAGSdk.finishAd("pangle-unit");
        PAGSdk.closeAd("pangle-unit");
        Await.adTasks();
        assertEquals("nativeOnVideoAdRewardGot(pangle, pangle-unit)", NativeCalls.calls.get(2));

        AdUtils.preload("pangle");
        Await.adTasks();
        show("pangle");
        // Closed without finishing, so index 2 is the close and no reward is given.
        PAGSdk.closeAd("pangle-unit");
        Await.adTasks();
        assertEquals("nativeOnAdClosed(pangle, pangle-unit)", NativeCalls.calls.get(2));
    }

    @Test
    public void anAppOpenAdExpiresAfterFourHours() throws Exception {
        MobileAds.setFill("old-unit", 500_000);
        preload("old-unit", "old", ADMOB_APP_OPEN);
        // The adapters are reached through AdUtils' private static map, which is keyed by ad id.
        Field adapters = AdUtils.class.getDeclaredField("mapAdapter");
        adapters.setAccessible(true);
        Object adapter = ((Map<?, ?>) adapters.get(null)).get("old");
        Field loadTime = adapter.getClass().getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // This sets the load time to 4 h plus 1 s ago: 4 * 3600_000 = 14,400,000 ms, plus 1000, is
        // just past the expiry age.
        loadTime.setLong(adapter, AdClock.now() - 4 * 3600_000L - 1000);

        // An expired app-open ad is not shown; the game gets only the close.
        assertEquals(Arrays.asList("nativeOnAdClosed(old, old-unit)"), show("old"));
        NativeCalls.calls.clear();
        // A preload after expiry loads the ad again instead of keeping the stale one.
        AdUtils.preload("old");
        Await.adTasks();
        assertEquals(Arrays.asList("nativeOnAdStartLoading(old)", "nativeOnAdLoaded(old)"), NativeCalls.calls);
    }

    @Test
    public void bannersShowHideAndRelease() throws InterruptedException {
        MobileAds.setFill("banner-unit", 100_000);
        preload("banner-unit", "banner", ADMOB_BANNER);
        NativeCalls.calls.clear();
        AdUtils.showBanner("banner");
        Await.adTasks();
        // The banner is found by its unit id in the activity's content tree.
        AdView adView = findAdView((ViewGroup) activity.findViewById(android.R.id.content), "banner-unit");
        // Visibility and alpha are set on the AdView's grandparent, not on the AdView itself, so
        // the test checks that layout.
        View adLayout = (View) adView.getParent().getParent();
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertEquals(Arrays.asList("nativeOnAdShow(banner, banner-unit)", "nativeOnAdmobPaidEvent(banner, banner-unit, 0.1)"),
                NativeCalls.calls);

        AdUtils.hideBanner("banner");
        Await.adTasks();
        assertEquals(View.GONE, adLayout.getVisibility());
        // showWithAlpha sets the alpha and also makes the hidden layout visible again.
        AdUtils.showWithAlpha("banner", 0.5f);
        Await.adTasks();
        assertEquals(0.5f, adLayout.getAlpha(), 0f);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertTrue(AdUtils.release("banner"));
        Await.adTasks();
        // Release detaches the AdView from its parent.
        assertNull(adView.getParent());
    }

    /**
     * This is a depth-first search that returns the first matching AdView, or null if the tree has
     * none.
     */
    private static AdView findAdView(ViewGroup group, String unit) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AdView && unit.equals(((AdView) child).getAdUnitId())) {
                return (AdView) child;
            }
            AdView found = child instanceof ViewGroup ? findAdView((ViewGroup) child, unit) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBiddingRoundPricesLoadsAndShows() throws InterruptedException {
        // LevelPlay's price of 0.004 reaches the game as 4.0, a factor of 1000.
        LevelPlay.setFill("bid-unit", "unityads", 0.004);
        LevelPlay.setReward("coins", 5);
        AdUtils.init("bid-unit", "bid", IRON_SOURCE_BID_VIDEO);
        AdUtils.bidQueryPrice("bid");
        Await.adTasks();
        assertEquals(Arrays.asList("nativeCallbackOnPriceReady(bid, 4.0)", "nativeCallbackOnNetworkInfo(bid, unityads)"),
                NativeCalls.calls);

        // The win is reported at the queried price before preload; the load then shows up as the
        // fourth recorded call.
        AdUtils.bidNotifyWin("bid", 4.0f);
        AdUtils.preload("bid");
        Await.adTasks();
        assertEquals("nativeOnAdLoaded(bid)", NativeCalls.calls.get(3));
        // Unlike AdMob, this adapter reports the pause before the show.
        assertEquals(Arrays.asList("nativeOnPauseGameByAd(bid, bid-unit)", "nativeOnAdShow(bid, bid-unit)",
                "nativeOnVideoAdRewardGot(bid, bid-unit)"), show("bid"));
    }

    @Test
    public void biddingCallsOnlyReachBiddingUnitsAndAnsweredQueries() throws InterruptedException {
        MobileAds.setFill("plain-unit", 1_000_000);
        preload("plain-unit", "plain", ADMOB_INTERSTITIAL);
        NativeCalls.calls.clear();
        // A plain AdMob unit ignores both bidding calls without answering.
        AdUtils.bidQueryPrice("plain");
        AdUtils.bidNotifyWin("plain", 1f);
        Await.adTasks();
        assertTrue(NativeCalls.calls.isEmpty());

        // a query whose answer is no longer wanted stays unanswered
        LevelPlay.setFill("late-unit", "unityads", 0.002);
        AdUtils.init("late-unit", "late", IRON_SOURCE_BID_VIDEO);
        AdUtils.preload("late");
        Await.adTasks();
        NativeCalls.calls.clear();
        AdUtils.bidQueryPrice("late");
        // destructCallback before the answer arrives drops the query's result, so the game gets no
        // price for a dropped ad id.
        AdUtils.destructCallback("late");
        Await.adTasks();
        assertTrue(NativeCalls.calls.isEmpty());
    }

    @Test
    public void requestTimingAnswersWithQueryInfo() throws InterruptedException {
        AdUtils.init("query-unit", "query", ADMOB_VIDEO);
        AdUtils.notifyAddRequestTiming("query", 3);
        AdUtils.init("lp-unit", "lp", IRON_SOURCE_BID_VIDEO);
        AdUtils.notifyAddRequestTiming("lp", 3);
        AdUtils.init("none-unit", "none", 99);
        AdUtils.notifyAddRequestTiming("none", 3);
        Await.adTasks();

        // AdMob video answers with a query-info string of 20 or more characters, LevelPlay answers
        // with an empty one, and type 99 fails.
        List<String> answers = NativeCalls.named("nativeOnGotQueryInfo");
        assertEquals(2, answers.size());
        assertTrue(answers.contains("nativeOnGotQueryInfo(lp, )"));
        assertTrue(answers.stream().anyMatch(a -> a.matches("nativeOnGotQueryInfo\\(query, [A-Za-z0-9+/=]{20,}\\)")));
        assertEquals(Arrays.asList("nativeOnGotQueryInfoFailed(none)"), NativeCalls.named("nativeOnGotQueryInfoFailed"));
    }

    @Test
    public void muteAndDebugButton() throws InterruptedException {
        AdUtils.setMuteAd(true);
        Await.adTasks();
        assertTrue(MobileAds.isAppMuted());
        AdUtils.setMuteAd(false);
        Await.adTasks();
        assertFalse(MobileAds.isAppMuted());

        int shows = AppLovinSdk.mediationDebuggerShows();
        AdUtils.setDebugMode(true);
        Await.adTasks();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Debug mode adds a button as the last child of the content view; clicking it opens the
        // AppLovin mediation debugger.
        Button button = (Button) content.getChildAt(content.getChildCount() - 1);
        button.performClick();
        assertEquals(shows + 1, AppLovinSdk.mediationDebuggerShows());
        // test ads only in a debuggable build
        TestAdManager.setAdmob(true);
        assertTrue(MobileAds.getRequestConfiguration().getTestDeviceIds().isEmpty());
        TestAdManager.setPangle(true);
        // The Pangle adapter is started directly so that init picks up the test setting just made.
        new AdAdapterPangle().init(activity, AdPlatformAdapter.PANGLE, "pangle-app");
        assertTrue(PAGSdk.isDebugLog());
    }

    @Test
    public void gdprFlowsEndWithAMessageToTheGame() throws InterruptedException {
        UserMessagingPlatform.setConsentRegion(true);
        int forms = UserMessagingPlatform.formsShown;
        // The consent region is set first so that the automatic flow has a form to show.
        AdUtils.nativeInitGDPRCMP("ruleset-1");
        AdUtils.nativeAutoShowGDPR();
        Await.adTasks();
        assertEquals(forms + 1, UserMessagingPlatform.formsShown);
        assertEquals(Arrays.asList("SendMessage2Cpp(GDPRFinish, auto)"), NativeCalls.calls);
        assertTrue(FirebaseAnalytics.events.contains("GDPR_consent_gathered Bundle[{}]"));

        // consent given: the automatic flow shows no form again, the privacy options do
        AdUtils.nativeAutoShowGDPR();
        Await.adTasks();
        AdUtils.nativeManualShowGDPR();
        Await.adTasks();
        assertEquals(forms + 2, UserMessagingPlatform.formsShown);
        assertEquals(Arrays.asList("SendMessage2Cpp(GDPRFinish, auto)", "SendMessage2Cpp(GDPRFinish, auto)",
                "SendMessage2Cpp(GDPRFinish, manual)"), NativeCalls.calls);
    }
}
