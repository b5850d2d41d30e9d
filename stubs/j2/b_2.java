package j2;

import S0.s_2;

import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;

/** Stand-in for Play Billing's timeout of a product details query: the listener gets a timeout. */
public final class b_2 implements Runnable {
    private final ProductDetailsResponseListener listener;

    public b_2(int kind, S0.b_2 client, ProductDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onProductDetailsResponse(s_2.SERVICE_TIMEOUT, new ArrayList<>());
    }
}
