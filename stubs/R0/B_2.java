package R0;

import S0.m_2;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams.Builder: b is the product list. */
public final class B_2 {
    public List<m_2> b;

    public B_2(int kind) {
    }
}
