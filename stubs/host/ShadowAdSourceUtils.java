/*
 * Under Robolectric these bodies replace the shadowed class's static methods; each only hands its
 * name and arguments to NativeCalls.record.
 */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Native side (stand-in) of com.facebook.appevents.b.AdSourceUtils. */
@Implements(className = "com.facebook.appevents.b.AdSourceUtils")
public class ShadowAdSourceUtils {

    @Implementation
    protected static void receiveGoogleReferrerApi(String message) {
        NativeCalls.record("receiveGoogleReferrerApi", message);
    }

    @Implementation
    protected static void receiveFacebookApi(String targetUrl) {
        NativeCalls.record("receiveFacebookApi", targetUrl);
    }

    @Implementation
    protected static void receiveFacebookContentProvider(String campaignId, String campaignGroupName) {
        NativeCalls.record("receiveFacebookContentProvider", campaignId, campaignGroupName);
    }

    @Implementation
    protected static void receiveAdjustAdSource(String adNetwork, String adCampaign, String adGroup, double revenue) {
        NativeCalls.record("receiveAdjustAdSource", adNetwork, adCampaign, adGroup, revenue);
    }

    @Implementation
    protected static void receiveGoogleReferrerBroadcast(String message) {
        NativeCalls.record("receiveGoogleReferrerBroadcast", message);
    }

    @Implementation
    protected static void nativeCallS2S() {
        NativeCalls.record("nativeCallS2S");
    }

    @Implementation
    protected static void nativeSendLog() {
        NativeCalls.record("nativeSendLog");
    }
}
