/*
 * Captures a fixed set of arguments at construction and replays them each time it is invoked with
 * a Composer and an Integer. The branch is chosen by classId. The ComposableLambdaImpl constructor
 * sets 0 and forwards nine captured objects, the captured changed value and the incoming Integer
 * to ComposableLambdaImpl.i. The Activity constructor sets 1 and casts eleven captured values back
 * to their types for k_2.b.
 */
package androidx.compose.runtime.internal;

import Aa.G_2;

import Pa.a;
import Pa.e;
import Pa.g;

import android.app.Activity;

import androidx.compose.runtime.Composer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.T;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.f;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.k_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.w_2;

public final class c implements g {
    /**
     * Only 0 selects the ComposableLambdaImpl branch; every other value, including the 1 set by
     * the Activity constructor, falls to default.
     */
    public final int classId;
    public final Object receiver;
    public final Object p1;
    public final Object p2;
    public final int intArg;
    public final Object p3;
    public final Object p4;
    public final Object p5;
    public final Object p6;
    public final Object p7;
    public final Object p8;
    public final Object p9;

    /**
     * Each argument goes into receiver or p1 through p9 in declaration order, with intArg kept
     * apart. The default branch of invoke casts these slots back in that same order, so reordering
     * these assignments would make its casts fail.
     */
    public c(Activity activity, s_2 h5MraidBridge, T h5MraidFullScreenShowView, int intArg, e divActionTarget, a function0, f adActionTask, w_2 adModel, Pa.c callback, ComposableLambda vastWebView, a otherFunction0, int unused) {
        this.classId = 1;
        this.receiver = activity;
        this.p1 = h5MraidBridge;
        this.p2 = h5MraidFullScreenShowView;
        this.intArg = intArg;
        this.p3 = divActionTarget;
        this.p4 = function0;
        this.p5 = adActionTask;
        this.p6 = adModel;
        this.p7 = callback;
        this.p8 = vastWebView;
        this.p9 = otherFunction0;
    }

    @Override // Pa.g
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.receiver;
                return ComposableLambdaImpl.i(composableLambdaImpl, this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, this.p7, this.p8, this.p9, this.intArg, composer, intValue);
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Passes the constant 24577 in place of the incoming Integer.
                k_2.b((Activity) this.receiver, (s_2) this.p1, (T) this.p2, this.intArg, (e) this.p3, (a) this.p4, (f) this.p5, (w_2) this.p6, (Pa.c) this.p7, (ComposableLambda) this.p8, (a) this.p9, composer2, 24577);
                return G_2.a;
        }
    }

    public c(ComposableLambdaImpl composableLambdaImpl, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, int changed) {
        this.classId = 0;
        this.receiver = composableLambdaImpl;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
        this.p9 = p9;
        this.intArg = changed;
    }
}
