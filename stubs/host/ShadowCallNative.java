package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Native side (stand-in) of common.CallNative. */
@Implements(className = "common.CallNative")
public class ShadowCallNative {
}
