/*
 * Stores arguments at construction and replays them when invoked with a Composer and an Integer,
 * choosing the target by classId. The ComposableLambdaImpl constructor sets 0 and forwards six
 * captured objects, the captured changed value and the incoming Integer to ComposableLambdaImpl.c.
 * The Activity constructor sets 1 and casts its Activity, WebView, intArg and five further values
 * back for k_2.a.
 */
package androidx.compose.runtime.internal;

import Aa.G_2;

import Pa.a;
import Pa.e;
import Pa.g;

import android.app.Activity;
import android.webkit.WebView;

import androidx.compose.runtime.Composer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.f;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.k_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.w_2;

public final class i implements g {
    public final int classId;
    public final Object receiver;
    public final Object p1;
    public final int intArg;
    public final Object p2;
    public final Object p3;
    public final Object p4;
    public final Object p5;
    public final Object p6;

    public i(Activity activity, WebView webView, int intArg, e divActionTarget, a function0, f adActionTask, w_2 adModel, a otherFunction0, int unused) {
        this.classId = 1;
        this.receiver = activity;
        this.p1 = webView;
        this.intArg = intArg;
        this.p2 = divActionTarget;
        this.p3 = function0;
        this.p4 = adActionTask;
        this.p5 = adModel;
        this.p6 = otherFunction0;
    }

    @Override // Pa.g
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both casts run before the switch, so a wrong argument type fails in either branch before
        // any call is made.
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        switch (this.classId) {
            case 0:
                return ComposableLambdaImpl.c((ComposableLambdaImpl) this.receiver, this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, this.intArg, composer, intValue);
            default:
                ((Integer) changedArg).intValue();
                k_2.a((Activity) this.receiver, (WebView) this.p1, this.intArg, (e) this.p2, (a) this.p3, (f) this.p4, (w_2) this.p5, (a) this.p6, composer, 12582913);
                return G_2.a;
        }
    }

    public i(ComposableLambdaImpl composableLambdaImpl, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, int changed) {
        this.classId = 0;
        this.receiver = composableLambdaImpl;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.intArg = changed;
    }
}
