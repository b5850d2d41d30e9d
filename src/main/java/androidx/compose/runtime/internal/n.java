/*
 * Captures a receiver, three objects and an int, then acts on classId when invoked with a Composer
 * and an Integer. For 0 it calls ComposableLambdaImpl.j with both the captured int and the
 * incoming one. For any other classId it calls L_2.a with the captured values cast back and intArg
 * with its lowest bit set.
 */
package androidx.compose.runtime.internal;

import Aa.G_2;

import Pa.a;
import Pa.k_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.L_2;

public final class n implements Pa.g {
    public final int classId;
    public final Object receiver;
    public final Object p1;
    public final Object p2;
    public final Object p3;
    public final int intArg;

    public n(Object receiver, Object p1, Object p2, Object p3, int intArg, int classId) {
        this.classId = classId;
        this.receiver = receiver;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.intArg = intArg;
    }

    @Override // Pa.g
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The Integer cast happens before the switch, so a wrong type fails in both branches; the
        // default branch unboxes it and discards the value.
        Integer num = (Integer) changedArg;
        switch (this.classId) {
            case 0:
                int intValue = num.intValue();
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.receiver;
                return ComposableLambdaImpl.j(composableLambdaImpl, this.p1, this.p2, this.p3, this.intArg, composer, intValue);
            default:
                num.intValue();
                L_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c) this.receiver, (a) this.p1, (k_2) this.p2, (Modifier) this.p3, composer, this.intArg | 1);
                return G_2.a;
        }
    }
}
