package S0;

/**
 * Stand-in for a Play Billing params builder used in two forms: SkuDetailsParams (a: product type,
 * b: the product ids) and ProductDetailsParams (a: offer token, b: the product details).
 */
public final class n_2 {
    public Object a;
    public Object b;

    public n_2(int kind) {
    }
}
