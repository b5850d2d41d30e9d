/*
 * Runnable that stores two objects, a boolean and a kind. On run it casts the objects to the types
 * that one static target expects and calls that target. Kind picks among thirteen targets: 0
 * through 11 map to fixed calls, and any other value, including 12, goes to HyBidAdvertisingId.a.
 * The three constructors differ only in parameter order, and each fills the same final fields.
 */
package app.dispatch;

import android.graphics.Bitmap;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

import com.applovin.impl.i0_2;
import com.applovin.impl.v2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.inmobi.media.Ei;
import com.inmobi.media.Fi;
import com.inmobi.media.Yi;
import com.ironsource.Aa_2;
import com.ironsource.sdk.controller.v_2.s_2;
import com.smaato.sdk.ng.mraid.MRAIDView;
import com.smaato.sdk.ng.utils.NextGenAdvertisingId;
import com.tencent.bugly.common.replay.BuglyReplayManager;
import com.tencent.bugly.common.replay.BuglyReplayManager$screenshotRecorderCallback$1;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.appmetrica.analytics.impl.uc;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;

public final class IndexedArgRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public IndexedArgRunnable(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public IndexedArgRunnable(Object first, boolean flag, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case reorders the fields to fit its target's signature, so the flag can land first,
        // in the middle or last. Objects that do not match the casts for the chosen kind throw
        // ClassCastException; for example, kind 4 needs first to be a MaxAdRequestListener and
        // second a String.
        switch (kind) {
            case 0: Ei.a((Fi) first, (Yi) second, flag); break;
            case 1: Processor.a((Processor) first, (WorkGenerationalId) second, flag); break;
            case 2: i0_2.a((i0_2) first, flag, (Runnable) second); break;
            case 3: v2_2.m(flag, (MaxAdRevenueListener) first, (MaxAd) second); break;
            case 4: v2_2.u(flag, (MaxAdRequestListener) first, (String) second); break;
            case 5: Aa_2.q(flag, (LevelPlayAdInfo) first, (Aa_2) second); break;
            case 6: s_2.c((s_2) first, flag, (String) second); break;
            case 7: MRAIDView.k((MRAIDView) first, flag, (String) second); break;
            case 8: NextGenAdvertisingId.c((NextGenAdvertisingId.Listener) first, (String) second, flag); break;
            // In this case first must be the Bitmap and second the BuglyReplayManager.
            case 9: BuglyReplayManager$screenshotRecorderCallback$1.a((Bitmap) first, (BuglyReplayManager) second, flag); break;
            case 10: uc.a((uc) first, (LocationControllerObserver) second, flag); break;
            case 11: net.pubnative.lite.sdk.mraid.MRAIDView.m((net.pubnative.lite.sdk.mraid.MRAIDView) first, flag, (String) second); break;
            // The default is the last branch, so it needs no break. It handles kind 12 and every
            // value not listed above.
            default: HyBidAdvertisingId.a((HyBidAdvertisingId.Listener) first, (String) second, flag);
        }
    }

    /**
     * This third ordering takes the flag first. It stores the same four fields as the other two
     * constructors.
     */
    public IndexedArgRunnable(boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }
}
