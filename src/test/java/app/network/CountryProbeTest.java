/*
 * Robolectric tests of the country probe and of the stored return channel and ad id. The probe is
 * started through platform.probeCountry, while LocalServer records each request and NativeCalls
 * records each native call. Each test starts a fresh activity and clears both records.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.cyvebex.all.RedActivity;
import com.cyvebex.tool.Tool;

import common.platform;

import host.LocalServer;
import host.NativeCalls;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryProbeTest {

    @Before
    public void start() {
        Robolectric.buildActivity(RedActivity.class).setup();
        NativeCalls.calls.clear();
        LocalServer.requests.clear();
    }

    /**
     * Waits on an empty task queued after the probe, so the probe has finished first when the
     * executor runs tasks in order.
     */
    private static void probe() throws Exception {
        platform.probeCountry();
        BackgroundExecutor.backgroundExecutor.submit(() -> { }).get();
    }

    @Test
    public void probeStoresTheFirstAnswerOrUnknownAndAStoredCountrySkipsIt() throws Exception {
        // With nothing served, both endpoints (/probe0 and /probe1) fail, so unknown is stored
        // after 2 requests.
        LocalServer.pointAt("app.network.GeoIpProbe", "geoApiEndpoints", "/probe");
        probe();
        assertEquals("unknown", Tool.getStringForKey("returnCountry"));
        assertEquals(2, LocalServer.requests.size());

        LocalServer.serve("/probe0", "{\"countryCode\":\"DE\"}");
        LocalServer.serve("/probe1", "{\"country\":\"FR\"}");
        probe();
        assertEquals(3, LocalServer.requests.size());
        // Only one more request is made, so the probe stops at the first answer. Which endpoint
        // came first decides the expected country.
        String country = LocalServer.requests.get(2).endsWith("0") ? "DE" : "FR";
        assertEquals(country, Tool.getStringForKey("returnCountry"));

        // Once a country is stored, the probe sends nothing.
        probe();
        assertEquals(3, LocalServer.requests.size());
        assertEquals(country, Tool.getStringForKey("returnCountry"));
    }

    @Test
    public void returnChannelAndGoogleIdResetTheSendDayOnlyOnAChange() {
        // A channel equal to the stored ReturnChannel sends nothing, and a repeated googleId sends
        // nothing. Only the change to facebook and the first ad-1 each send resetSendDay, which
        // gives 2 messages.
        GeoIpProbe.returnChannel = "";
        GeoIpProbe.googleId = "";
        Tool.putStringForKey("ReturnChannel", "adwords");
        GeoIpProbe.setReturnChannel("adwords");
        GeoIpProbe.setReturnChannel("facebook");
        GeoIpProbe.setGoogleId("ad-1");
        GeoIpProbe.setGoogleId("ad-1");

        assertEquals(Arrays.asList("SendMessage2Cpp(resetSendDay, )", "SendMessage2Cpp(resetSendDay, )"),
                NativeCalls.named("SendMessage2Cpp"));
        assertEquals("facebook", Tool.getStringForKey("ReturnChannel"));
        assertEquals("ad-1", Tool.getStringForKey("return_googleId"));
    }
}
