package S0;

/** Stand-in for Play Billing's ProductDetailsParams: the product details and the chosen offer token. */
public final class d_2 {
    public final j_2 a;
    public final String b;

    public d_2(n_2 builder) {
        this.a = (j_2) builder.b;
        this.b = (String) builder.a;
    }
}
