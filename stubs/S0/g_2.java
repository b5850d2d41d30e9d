package S0;

/** Stand-in for Play Billing's BillingResult: a response code (a) and a debug message (b). */
public final class g_2 {
    public final int a;
    public final String b;

    public g_2(int a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
