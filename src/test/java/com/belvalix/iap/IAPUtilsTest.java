/*
 * Checks how IAPUtils reports store results to the game through handleCallback, on billing
 * versions 5 and 6. It covers product queries, an unpaid purchase, queries that must not answer,
 * and a flow that fails to start. Each test builds the activity, clears the recorded calls and
 * registers "gold" first. setUp initialises billing and waits for it to settle. callbacks polls
 * until enough answers arrive, because the store replies on its own thread.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PlayStore;
import com.cyvebex.all.RedActivity;

import host.Await;
import host.HostRunner;
import host.NativeCalls;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAPUtilsTest {

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(RedActivity.class).setup();
        NativeCalls.calls.clear();
        PlayStore.addProduct("gold", "Gold", "100 gold", "$0.99");
    }

    /** What the game has heard once count results are in: the store answers on a thread of its own. */
    private static List<String> callbacks(int count) throws Exception {
        Await.until(() -> NativeCalls.named("handleCallback").size() >= count);
        return NativeCalls.named("handleCallback");
    }

    /**
     * init alone does not connect. Without settle, a query gets an error code and no callback,
     * which the third test relies on.
     */
    private static void setUp(int billingVersion, String... ids) throws Exception {
        IAPUtils.init(billingVersion, ids, new String[0]);
        HostRunner.settle();
    }

    @Test
    public void productQueryReachesTheGameOnV5AndV6() throws Exception {
        // Both versions give the same JSON and differ only in the trailing V5 or V6. "unlisted" is
        // dropped because the store does not list it, so one product comes back.
        for (int version : new int[]{5, 6}) {
            NativeCalls.calls.clear();
            setUp(version, "gold", "unlisted");
            IAPUtils.queryProducts();
            assertEquals(List.of("handleCallback(1, [{\"productId\":\"gold\",\"title\":\"Gold\",\"description\":\"100 gold\","
                    + "\"price\":\"$0.99\"}], V" + version + ")"), callbacks(1));
        }
    }

    @Test
    public void unpaidPurchaseReachesTheGameAsFailure() throws Exception {
        setUp(6, "gold");
        IAPUtils.queryProducts();
        callbacks(1);
        // Only the purchase's callback is left. An unpaid store answers with code 3 and store code
        // 4.
        NativeCalls.calls.clear();
        IAPUtils.startPurchase("gold");
        assertEquals(List.of("handleCallback(3, gold, {\"code\":4,\"message\":\"User canceled\"})"), callbacks(1));
    }

    @Test
    public void queriesWhileOneRunsAndFailedOrEmptyResultsDoNotReachTheGame() throws Exception {
        for (int version : new int[]{5, 6}) {
            NativeCalls.calls.clear();
            IAPUtils.init(version, new String[]{"gold"}, new String[0]);
            IAPUtils.queryProducts(); // not yet connected: an error code
            // callbacks(0) returns at once because size >= 0 always holds, so it reads what has
            // been recorded so far without waiting.
            assertTrue(callbacks(0).isEmpty());
            setUp(version, "missing");
            IAPUtils.queryProducts(); // the store lists none of them
            assertTrue(callbacks(0).isEmpty());
            setUp(version, "gold");
            IAPUtils.queryProducts();
            IAPUtils.queryProducts(); // ignored: the first one still runs
            assertEquals(1, callbacks(1).size());
        }
        // With no ids, version 6 throws IllegalArgumentException out of queryProducts instead of
        // answering.
        setUp(6); // V6 refuses an empty product list
        assertThrows(IllegalArgumentException.class, IAPUtils::queryProducts);
    }

    @Test
    public void v5ReportsAFlowThatFailsToStart() throws Exception {
        setUp(5, "gold");
        IAPUtils.queryProducts();
        callbacks(1);
        NativeCalls.calls.clear();
        // Removing the product after it was queried makes the version 5 flow fail to start. That
        // failure is reported as FlowStartError with the store's message.
        PlayStore.removeProduct("gold");
        IAPUtils.startPurchase("gold");
        assertTrue(callbacks(1).contains("handleCallback(3, gold, {\"code\":"
                + IAPErrorCode.FlowStartError.getErrorCode() + ",\"message\":\"Item is not available for purchase\"})"));
    }
}
