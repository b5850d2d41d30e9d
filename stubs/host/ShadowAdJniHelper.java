package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Native side (stand-in) of com.facebook.appevents.ads.AdJniHelper. */
@Implements(className = "com.facebook.appevents.ads.AdJniHelper")
public class ShadowAdJniHelper {
}
