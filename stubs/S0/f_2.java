package S0;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Stand-in for Play Billing's BillingFlowParams: what one purchase flow buys. */
public final class f_2 {
    public final List<SkuDetails> a;
    public final List<d_2> b;

    public f_2(A0.f_2 builder) {
        this.a = builder.c;
        this.b = builder.b;
    }

    /** The product bought: from the SKU details (V5) or from the product details params (V6). */
    public String productId() {
        return a != null ? a.get(0).b.optString("productId") : b.get(0).a.c;
    }
}
