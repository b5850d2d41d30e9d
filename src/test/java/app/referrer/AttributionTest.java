/*
 * Robolectric tests of install attribution: the Play referrer API and broadcast, the referrer
 * report, Facebook deferred app links and encrypted referrals, the stored ad id, the app key
 * choice and ReferrerReceiver's referrer parsing. Reports go to a local gateway that answers ok.
 * Results are read back from preferences, the local server's request log or the recorded native
 * calls.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import app.network.GeoIpProbe;

import com.cyvebex.all.CyveBex;
import com.cyvebex.all.RedActivity;
import com.cyvebex.tool.Tool;
import com.facebook.applinks.AppLinkData;
import com.facebook.appevents.b.AdSourceUtils;
import com.facebook.katana.provider.InstallReferrerProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import host.Await;
import host.HostRunner;
import host.LocalServer;
import host.NativeCalls;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        NativeCalls.calls.clear();
        // Rewrites mUrlAddress so reports reach the local server. The request log is cleared after
        // the setup calls.
        LocalServer.pointAt("app.referrer.ReferrerReceiver", "mUrlAddress", "/gateway.php");
        LocalServer.serve("/gateway.php", "ok");
        LocalServer.requests.clear();
    }

    /**
     * Each test starts the activity itself, so a test can set a fake ad id before startup reads
     * it.
     */
    private void start() {
        activity = Robolectric.buildActivity(RedActivity.class).setup().get();
    }

    private void setReferrer(String referrer) {
        // The tests plant a referrer under um_ReferrerChannel in Cocos2dxPrefsFiles. commit writes
        // it before ReferrerReceiver's next read.
        activity.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit().putString("um_ReferrerChannel", referrer).commit();
    }

    private static void setEngineReady(boolean ready) throws Exception {
        // The ready flag is private and static, so it is set by reflection on a null instance.
        Field field = AdSourceUtils.class.getDeclaredField("_isCocosEngineReady");
        field.setAccessible(true);
        field.set(null, ready);
    }

    @Test
    public void referrerThroughTheClientReachesTheGame() throws Exception {
        start();
        // The quotes in utm_term are dropped before the string reaches the game, as the expected x
        // shows.
        GetInstallReferrerService.register(activity, "utm_source=adwords&utm_term='x\"");
        AdSourceUtils.callGoogleReferrerApi();
        Await.until(() -> !NativeCalls.named("receiveGoogleReferrerApi").isEmpty());
        assertEquals(Arrays.asList("receiveGoogleReferrerApi(utm_source=adwords&utm_term=x)"),
                NativeCalls.named("receiveGoogleReferrerApi"));
    }

    @Test
    public void referrerBroadcastIsStoredAndBufferedUntilTheEngineIsReady() throws Exception {
        start();
        // While the engine is not ready, the broadcast referrer is only stored. The first request
        // hands it to the game, and the second sends nothing more.
        setEngineReady(false);
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(activity.getPackageName())
                .putExtra("referrer", "utm_source=tapjoy"));
        HostRunner.settle();
        assertEquals("utm_source=tapjoy", ReferrerReceiver.getReferrerChannel(activity));
        assertTrue(NativeCalls.named("receiveGoogleReferrerBroadcast").isEmpty());
        AdSourceUtils.requestGoogleReferrerBroadcast();
        AdSourceUtils.requestGoogleReferrerBroadcast();
        assertEquals(Arrays.asList("receiveGoogleReferrerBroadcast(utm_source=tapjoy)"),
                NativeCalls.named("receiveGoogleReferrerBroadcast"));
    }

    @Test
    public void initInstallReferrerApiStoresTheChannelAndReportsIt() throws Exception {
        start();
        // max_level=12 is read back as the stored max level 12. The whole referrer and the package
        // name go into the act 1 report.
        GetInstallReferrerService.register(activity, "utm_source=adwords&max_level=12");
        ReferrerReceiver.initInstallReferrerApi(activity);
        // The report is found by its text because it may arrive after this call returns.
        Await.until(() -> report("max_level=12") != null);
        assertEquals("utm_source=adwords&max_level=12", ReferrerReceiver.getReferrerChannel(activity));
        assertEquals(12, ReferrerReceiver.getReferrerMaxLevel(activity));
        String report = report("max_level=12");
        assertTrue(report, report.startsWith("GET /gateway.php?act=1&data=[{"));
        assertTrue(report, report.contains("\"referrer\":\"utm_source=adwords&max_level=12\""));
        assertTrue(report, report.contains("\"packageName\":\"com.cyvebex.all\""));
    }

    /** The report sent to the gateway that holds text; a report of an earlier test may come in late. */
    private static String report(String text) {
        synchronized (LocalServer.requests) {
            return LocalServer.requests.stream().filter(r -> r.contains(text)).findFirst().orElse(null);
        }
    }

    @Test
    public void deferredAppLinkIsFetchedOnlyAfterBothSidesCall() throws Exception {
        start();
        // One side is SDK init (fbInitCb) and the other is the game's callFacebookApi_cocos. The
        // link is sent only after both have called, and a missing link reaches the game as null.
        AppLinkData.setDeferredAppLink(null);
        CyveBex.fbInitCb.onInitialized();
        HostRunner.settle();
        assertTrue(NativeCalls.named("receiveFacebookApi").isEmpty());
        AdSourceUtils.callFacebookApi_cocos();
        Await.until(() -> !NativeCalls.named("receiveFacebookApi").isEmpty());
        assertEquals(Arrays.asList("receiveFacebookApi(null)"), NativeCalls.named("receiveFacebookApi"));

        // This round calls in the other order, game first and then init. The quotes in the link
        // are dropped on the way.
        AppLinkData.setDeferredAppLink("examplegame://fb.com/open?id='3'");
        AdSourceUtils.callFacebookApi_cocos();
        HostRunner.settle();
        assertEquals(1, NativeCalls.named("receiveFacebookApi").size());
        CyveBex.fbInitCb.onInitialized();
        Await.until(() -> NativeCalls.named("receiveFacebookApi").size() == 2);
        assertEquals("receiveFacebookApi(examplegame://fb.com/open?id=3)", NativeCalls.named("receiveFacebookApi").get(1));

        // a link with no target URL
        AppLinkData.setDeferredAppLink("");
        // An empty link reaches the game as null, the same as no link at all.
        AdSourceUtils.callFacebookApi_cocos();
        CyveBex.fbInitCb.onInitialized();
        Await.until(() -> NativeCalls.named("receiveFacebookApi").size() == 3);
        assertEquals("receiveFacebookApi(null)", NativeCalls.named("receiveFacebookApi").get(2));
    }

    @Test
    public void facebookReferralIsDecryptedToCampaign() throws Exception {
        start();
        // Encrypts a campaign JSON with AES-GCM under the app's referral key and a fixed 12-byte
        // nonce. It hex-encodes the result and wraps it with the nonce in the source JSON the
        // decoder reads from utm_content.
        String key = activity.getString(com.belvalix.libbulldog.R.string.facebook_referral_key);
        String nonce = "0a0b0c0d0e0f101112131415";
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // With a 128-bit tag, doFinal appends the tag to the ciphertext, so data holds both.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(key), "AES"), new GCMParameterSpec(128, hex(nonce)));
        StringBuilder data = new StringBuilder();
        for (byte b : cipher.doFinal("{\"campaign_id\":\"238\",\"campaign_group_name\":\"spring\"}".getBytes("UTF-8"))) {
            data.append(String.format("%02x", b));
        }
        String content = "{\"source\":{\"data\":\"" + data + "\",\"nonce\":\"" + nonce + "\"}}";
        // URL-encoding keeps the JSON inside one referrer parameter. The game should receive
        // campaign_id 238 and campaign_group_name spring.
        InstallReferrerProvider.register(activity, "utm_source=apps.facebook.com&utm_content=" + URLEncoder.encode(content, "UTF-8"));
        AdSourceUtils.callFacebookContentProvider();
        Await.until(() -> !NativeCalls.named("receiveFacebookContentProvider").isEmpty());
        assertEquals(Arrays.asList("receiveFacebookContentProvider(238, spring)"), NativeCalls.named("receiveFacebookContentProvider"));
    }

    /**
     * Turns each pair of hex digits into one byte, so 0a0b gives {10, 11}; a trailing odd digit is
     * ignored.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    public void adIdIsStoredEncodedWithTheRandomUuidInItsPlace() throws Exception {
        // Set before start because the activity's startup reads the ad id.
        AdvertisingIdClient.setAdvertisingId("ad-1");
        start();
        SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
        Await.until(() -> prefs.contains("adsource_idfa"));
        // adsource_idfa holds the id in a form that getRedDecode turns back into ad-1, while
        // adsource_idfa_real holds it plainly.
        assertEquals("ad-1", Tool.getRedDecode(prefs.getString("adsource_idfa", null)));
        assertEquals("ad-1", prefs.getString("adsource_idfa_real", null));

        // With no ad id and randomUuid cleared, running init again on emptied preferences stores
        // the encoded RandomUUID and an empty real id.
        AdvertisingIdClient.setAdvertisingId(null);
        GeoIpProbe.randomUuid = "";
        prefs.edit().clear().commit();
        AdSourceUtils.init(activity);
        Await.until(() -> prefs.contains("adsource_idfa"));
        assertEquals(Tool.getStringForKey("RandomUUID"), Tool.getRedDecode(prefs.getString("adsource_idfa", null)));
        assertEquals("", prefs.getString("adsource_idfa_real", null));
    }

    @Test
    public void channelConfigByChannelCountryAndWeight() {
        start();
        // These are the preference names that the chosen key and secret are stored under.
        ChannelConfig.appKeyName = "um_appKey";
        ChannelConfig.appSecretName = "um_appSecret";
        // pid fb-ads selects key_fb. An unknown utm_source falls back to secret_default.
        setReferrer("pid=fb-ads_77&c=x");
        ChannelConfig.loadAppKeyByChannel();
        assertEquals("key_fb", Tool.getStringForKey("um_appKey"));
        setReferrer("utm_source=unknown");
        ChannelConfig.loadAppKeyByChannel();
        assertEquals("secret_default", Tool.getStringForKey("um_appSecret"));

        // The country choice follows the default locale: Japan gives key_jp, and France falls back
        // to key_world. The locale is restored because it is shared by the whole JVM.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.JAPAN);
            ChannelConfig.loadAppKeyByCountry();
            assertEquals("key_jp", ChannelConfig.appKey);
            Locale.setDefault(Locale.FRANCE);
            ChannelConfig.loadAppKeyByCountry();
            assertEquals("key_world", Tool.getStringForKey("um_appKey"));
        } finally {
            Locale.setDefault(saved);
        }

        // Over 200 weighted picks, the test expects both keys to come up, each stored with its
        // matching secret.
        boolean[] seen = new boolean[2];
        for (int i = 0; i < 200; i++) {
            ChannelConfig.loadAppKeyByWeight();
            int picked = ChannelConfig.appKey.equals("key_w1") ? 0 : 1;
            assertEquals(picked == 0 ? "secret_w1" : "secret_w2", Tool.getStringForKey("um_appSecret"));
            seen[picked] = true;
        }
        assertTrue(seen[0] && seen[1]);

        // The field is cleared after saveChannel, so getChannel has to read adwords back from
        // storage.
        ChannelConfig.channel = "";
        ChannelConfig.saveChannel("id", "adwords");
        ChannelConfig.channel = "";
        assertEquals("adwords", ChannelConfig.getChannel());
    }

    @Test
    public void pidOfTrackFallbacksAndReferrerKinds() {
        start();
        // Each case pairs a referrer with the id pidOfTrack should give. In order these are: pid
        // up to the underscore, utm_source when pid is empty or absent, the mat_click_id or
        // adsplayload marker, the campaigntype pair, the part after the bar in pcampaignid, and
        // empty for google-play.
        String[][] cases = {
                {"pid=fb-ads_1&x=1", "fb-ads"},
                {"a=1?pid=adwords_2", "adwords"},
                {"pid=&utm_source=tapjoy&x=1", "tapjoy"},
                {"utm_source=tapjoy&utm_medium=x", "tapjoy"},
                {"x=mat_click_id=5", "mat_click_id"},
                {"adsplayload=CAE123", "adsplayload"},
                {"campaigntype=a&network=y", "campaigntype=a"},
                {"pcampaignid=inline|youtubeads", "youtubeads"},
                {"utm_source=google-play", ""},
        };
        for (String[] c : cases) {
            setReferrer(c[0]);
            assertEquals(c[0], c[1], ReferrerReceiver.pidOfTrack(activity));
        }
        // fb-ads counts as an ad-network referrer and not an offer wall, while tapjoy is the
        // reverse.
        setReferrer("pid=fb-ads_1");
        assertTrue(ReferrerReceiver.isAdwordsFbRef(activity));
        assertFalse(ReferrerReceiver.isOfferWallRef(activity));
        setReferrer("utm_source=tapjoy&");
        assertFalse(ReferrerReceiver.isAdwordsFbRef(activity));
        assertTrue(ReferrerReceiver.isOfferWallRef(activity));

        // putReferrerChannel keeps a channel that is already stored, so the planted link stays in
        // place.
        setReferrer("examplegame://fb.com/open");
        ReferrerReceiver.putReferrerChannel(activity, "utm_source=adwords");
        assertEquals("examplegame://fb.com/open", ReferrerReceiver.getReferrerChannel(activity));
    }
}
