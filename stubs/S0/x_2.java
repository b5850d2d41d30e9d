package S0;

import R0.H_2;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Stand-in for Play Billing's product details query task: run on the client's background thread,
 * it asks the store for each product and hands the found ones to the listener on the main
 * thread.
 */
public final class x_2 implements Callable<Void> {
    private final b_2 client;
    private final H_2 params;
    private final ProductDetailsResponseListener listener;

    public x_2(b_2 client, H_2 params, ProductDetailsResponseListener listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        ArrayList<j_2> found = new ArrayList<>();
        for (m_2 product : params.a) {
            JSONObject entry = PlayStore.product(product.a);
            if (entry != null) {
                found.add(new j_2(entry));
            }
        }
        client.e().post(() -> listener.onProductDetailsResponse(s_2.OK, found));
        return null;
    }
}
