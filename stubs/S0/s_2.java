package S0;

/** Stand-in for Play Billing's table of billing results. */
public final class s_2 {
    public static final g_2 OK = new g_2(0, "");
    public static final g_2 USER_CANCELED = new g_2(1, "User canceled");
    public static final g_2 ITEM_UNAVAILABLE = new g_2(4, "Item is not available for purchase");
    public static final g_2 SERVICE_TIMEOUT = new g_2(-3, "Timeout communicating with service");
    /** The client is not connected. */
    public static final g_2 l = new g_2(-1, "Service connection is disconnected.");
    /** The connected store does not support product details. */
    public static final g_2 r = new g_2(-2, "Client does not support ProductDetails.");

    private s_2() {
    }
}
