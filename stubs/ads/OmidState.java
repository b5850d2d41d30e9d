package ads;

import com.iab.omid.library.appodeal.adsession.Partner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the ad network SDK's Open Measurement state: the partner and whether it is active.
 */
public final class OmidState {
    public static Partner partner;
    public static final AtomicBoolean activated = new AtomicBoolean(false);
}
