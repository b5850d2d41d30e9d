package R0;

/** Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder: product id (a) and type (b). */
public final class r_2 {
    public String a;
    public String b;
}
