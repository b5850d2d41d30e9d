package S0;

/** Stand-in for Play Billing's ProductDetailsParams: the product details. */
public final class d_2 {
    public final j_2 a;

    public d_2(n_2 builder) {
        this.a = (j_2) builder.b;
    }
}
