package S0;

import org.json.JSONObject;

/**
 * Stand-in for Play Billing's ProductDetails of an in-app product, made from the store's entry:
 * c product id, e title, f name, g description; a() the one-time purchase offer.
 */
public final class j_2 {
    public final String c;
    public final String e;
    public final String f;
    public final String g;
    private final Offer offer;

    public j_2(JSONObject product) {
        c = product.optString("productId");
        e = product.optString("title");
        f = product.optString("title");
        g = product.optString("description");
        offer = new Offer(product.optString("price"), "offer:" + c);
    }

    public Offer a() {
        return offer;
    }

    /** The one-time purchase offer: formatted price (a) and offer token (b). */
    public static final class Offer {
        public final String a;
        public final String b;

        Offer(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }
}
