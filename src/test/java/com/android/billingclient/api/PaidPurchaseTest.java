/*
 * Runs one paid purchase from start to finish under Robolectric. The test builds the activity,
 * registers "gold", marks the store as paid, starts billing at version 6 and lets it settle. It
 * then queries products and waits for that callback before it starts the purchase. The recorded
 * native calls are cleared between the query and the purchase, so the single callback left is the
 * purchase's own.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvalix.iap.IAPUtils;
import com.cyvebex.all.RedActivity;

import host.Await;
import host.HostRunner;
import host.NativeCalls;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In the store stand-in's package: only a test here can make the store paid. */
@RunWith(RobolectricTestRunner.class)
public class PaidPurchaseTest {

    @After
    public void unpaid() {
        // The paid flag is reset through a static call after every test, so later tests start with
        // a store that refuses payment.
        PlayStore.setPaid(false);
    }

    @Test
    public void paidPurchaseReachesTheGameAsSuccess() throws Exception {
        Robolectric.buildActivity(RedActivity.class).setup();
        PlayStore.addProduct("gold", "Gold", "100 gold", "$0.99");
        PlayStore.setPaid(true);
        IAPUtils.init(6, new String[]{"gold"}, new String[0]);
        HostRunner.settle();
        IAPUtils.queryProducts();
        Await.until(() -> !NativeCalls.named("handleCallback").isEmpty());
        NativeCalls.calls.clear();
        IAPUtils.startPurchase("gold");
        Await.until(() -> !NativeCalls.named("handleCallback").isEmpty());

        List<String> calls = NativeCalls.named("handleCallback");
        assertEquals(1, calls.size());
        // Code 2, the product id and a purchase JSON that names the product mean success.
        // IAPUtilsTest expects code 3 for a refused purchase.
        assertTrue(calls.get(0), calls.get(0).matches("handleCallback\\(2, gold, \\{.*\"productId\":\"gold\".*\\}\\)"));
    }
}
