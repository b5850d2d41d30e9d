/*
 * Records each call via NativeCalls.record.
 */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Native side (stand-in) of com.belvalix.iap.IAPUtils. */
@Implements(className = "com.belvalix.iap.IAPUtils")
public class ShadowIAPUtils {

    @Implementation
    protected static void handleCallback(int type, String first, String second) {
        NativeCalls.record("handleCallback", type, first, second);
    }
}
