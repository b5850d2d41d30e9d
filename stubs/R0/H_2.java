package R0;

import S0.m_2;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams: the products asked for. */
public final class H_2 {
    public final List<m_2> a;

    public H_2(B_2 builder) {
        this.a = builder.b;
    }
}
