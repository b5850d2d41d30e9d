package S0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tiktok.appevents.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Stand-in for Play Billing's BillingClient: it connects to the store (PlayStore), answers
 * queries from the store's product list on a background thread and runs the purchase sheet.
 * Every result reaches its listener on the main thread.
 */
public final class b_2 {
    /** The event logger. */
    public final o_2 f = new o_2();
    /** Whether the connected store supports product details queries. */
    public boolean q;
    private boolean ready;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public b_2(Context context, PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            q = true;
            listener.onBillingSetupFinished(s_2.OK);
        });
    }

    /** Whether the client is connected. */
    public boolean a() {
        return ready;
    }

    /** The main thread's handler. */
    public Handler e() {
        return handler;
    }

    /** The result given when a task cannot be run. */
    public g_2 g() {
        return s_2.l;
    }

    /** Runs the task in the background; onTimeout runs on the handler if it is not done in time. */
    public Future<?> h(Callable<?> task, long timeout, Runnable onTimeout, Handler handler) {
        Future<?> future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeout);
        return future;
    }

    /** SKU details query: params.b holds the product ids. */
    public void c(n_2 params, SkuDetailsResponseListener listener) {
        if (!a()) {
            listener.onSkuDetailsResponse(s_2.l, null);
            return;
        }
        executor.execute(() -> {
            ArrayList<SkuDetails> found = new ArrayList<>();
            for (Object id : (List<?>) params.b) {
                JSONObject entry = PlayStore.product((String) id);
                if (entry != null) {
                    found.add(new SkuDetails(entry));
                }
            }
            handler.post(() -> listener.onSkuDetailsResponse(s_2.OK, found));
        });
    }

    /**
     * Starts the purchase sheet (a purchase follows a query, so the client is connected). The
     * outcome, a start failure included, reaches the purchases listener; the returned result says
     * whether the sheet started.
     */
    public g_2 b(Activity activity, f_2 params) {
        String productId = params.productId();
        g_2 result = PlayStore.product(productId) == null ? s_2.ITEM_UNAVAILABLE : s_2.OK;
        handler.post(() -> {
            Purchase purchase = result.a == 0 ? PlayStore.buy(productId) : null;
            if (purchase != null) {
                purchasesListener.onPurchasesUpdated(s_2.OK, Collections.singletonList(purchase));
            } else {
                purchasesListener.onPurchasesUpdated(result.a == 0 ? s_2.USER_CANCELED : result, null);
            }
        });
        return result;
    }
}
