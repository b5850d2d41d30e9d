/*
 * Records each call via NativeCalls.record.
 */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Native side (stand-in) of common.platform. */
@Implements(className = "common.platform")
public class ShadowPlatform {

    @Implementation
    protected static void SendMessage2Cpp(String key, String value) {
        NativeCalls.record("SendMessage2Cpp", key, value);
    }
}
