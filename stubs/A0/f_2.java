/*
 * Collects purchase lists; b() wraps them in S0.f_2.
 */
package A0;

import S0.d_2;
import S0.e_2;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** Stand-in for Play Billing's BillingFlowParams.Builder. */
public final class f_2 {
    public ArrayList<d_2> b;
    public ArrayList<SkuDetails> c;
    public e_2 d;

    public f_2(int kind) {
    }

    public S0.f_2 b() {
        return new S0.f_2(this);
    }
}
