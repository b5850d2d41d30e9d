package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Native side (stand-in) of com.facebook.appevents.b.AdSourceUtils. */
@Implements(className = "com.facebook.appevents.b.AdSourceUtils")
public class ShadowAdSourceUtils {
}
