package S0;

/** Stand-in for Play Billing's purchase flow option: a is "offer is personalized". */
public final class e_2 {
    public boolean a;
}
