package S0;

import R0.r_2;

/** Stand-in for Play Billing's QueryProductDetailsParams.Product: product id (a) and type (b). */
public final class m_2 {
    public final String a;
    public final String b;

    public m_2(r_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}
