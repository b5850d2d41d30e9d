/*
 * Captures a receiver, two objects and an int, then dispatches on a classId given to the
 * constructor, so one class serves six different calls. On invocation with a Composer and an
 * Integer it routes to ComposableLambdaImpl.l for 0, LifecycleEffectKt.a with a resume/pause scope
 * for 1, and LifecycleEffectKt.f with a start/stop scope for 2. For 3, 4 and any other value it
 * calls g.a, v_2.b or the webview c.a. The meaning of receiver, p1 and p2 changes per classId, so
 * a caller must supply types matching the chosen branch or the casts in invoke throw.
 */
package androidx.compose.runtime.internal;

import Aa.G_2;

import Pa.e;
import Pa.g;

import android.webkit.WebView;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2;

public final class m implements g {
    public final int classId;
    public final int intArg;
    public final Object receiver;
    public final Object p1;
    public final Object p2;

    /**
     * Parameter order differs from field order: intArg comes first and classId second, so swapping
     * them at a call site selects a different branch.
     */
    public m(int intArg, int classId, Object receiver, Object p1, Object p2) {
        this.classId = classId;
        this.receiver = receiver;
        this.p1 = p1;
        this.p2 = p2;
        this.intArg = intArg;
    }

    @Override // Pa.g
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.receiver;
                return ComposableLambdaImpl.l(composableLambdaImpl, this.p1, this.p2, this.intArg, composer, intValue);
            case 1:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                return LifecycleEffectKt.a((LifecycleOwner) this.receiver, (LifecycleResumePauseEffectScope) this.p1, (e) this.p2, this.intArg, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) composerArg;
                int intValue3 = ((Integer) changedArg).intValue();
                return LifecycleEffectKt.f((LifecycleOwner) this.receiver, (LifecycleStartStopEffectScope) this.p1, (e) this.p2, this.intArg, composer3, intValue3);
            case 3:
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Branches 3, 4 and default ignore the incoming Integer and pass intArg with its
                // lowest bit set, e.g. 4 becomes 5 while 5 stays 5.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.g.a((e) this.receiver, (Modifier) this.p1, (e) this.p2, composer4, this.intArg | 1);
                return G_2.a;
            case 4:
                Composer composer5 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                v_2.b((String) this.receiver, (ContentScale) this.p1, (Modifier) this.p2, composer5, this.intArg | 1);
                return G_2.a;
            default:
                Composer composer6 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.c.a((WebView) this.receiver, (Modifier) this.p1, (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.v_2) this.p2, composer6, this.intArg | 1);
                return G_2.a;
        }
    }
}
