/*
 * Routes both billing listener interfaces down one path: either response goes to a, which uses
 * kind to pick the worker class, casts the worker and the list, and calls that class's static n.
 */
package com.belvalix.iap.worker;

import S0.g_2;
import S0.j_2;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/** Hands a product query's result to its worker: kind 0 to IAPWorkerV5, kind 16 to IAPWorkerV6. */
public final class e_2 implements SkuDetailsResponseListener, ProductDetailsResponseListener {
    public final IAPWorker worker;
    public final int kind;

    public e_2(IAPWorker worker, int kind) {
        this.worker = worker;
        this.kind = kind;
    }

    @Override
    public void onSkuDetailsResponse(g_2 result, List<SkuDetails> list) {
        a(result, list);
    }

    @Override
    public void onProductDetailsResponse(g_2 result, List<j_2> list) {
        a(result, list);
    }

    private void a(g_2 result, List<?> list) {
        switch (kind) {
            case 0:
                IAPWorkerV5.n((IAPWorkerV5) worker, result, (ArrayList) list);
                return;
            // Every kind other than 0 takes this path, not just 16. The casts need the worker to
            // be of the class its kind selects and the list to be an ArrayList; otherwise a
            // ClassCastException is thrown.
            default:
                IAPWorkerV6.n((IAPWorkerV6) worker, result, (ArrayList) list);
        }
    }
}
