/*
 * Function0 whose invoke returns the result of one no-argument static method, chosen by kind from
 * a fixed table of thirty targets. Cases 0 through 28 are listed, and the default covers every
 * other value.
 */
package app.dispatch;

import com.inmobi.media.E3_2;
import com.inmobi.media.F0_2;
import com.inmobi.media.F5_2;
import com.inmobi.media.G9_2;
import com.inmobi.media.La_2;
import com.inmobi.media.Lb_2;
import com.inmobi.media.Mc;
import com.inmobi.media.Mh;
import com.inmobi.media.Oi;
import com.inmobi.media.P2_2;
import com.inmobi.media.S4_2;
import com.inmobi.media.Ve;
import com.inmobi.media.Yc;
import com.inmobi.media.aa_2;
import com.inmobi.media.bp;

import functions.Function0;

public final class IndexedInitSupplier implements Function0 {

    /**
     * Kind is final, so a given instance always makes the same call. Nothing is cached, so every
     * invoke calls the target method again.
     */
    public final int kind;

    public IndexedInitSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // For example, kind 3 returns F5_2.C(), kind 20 returns Ve.d(), and kind 42 or -1 falls to
        // the default.
        switch (kind) {
            case 0: return E3_2.b();
            case 1: return F0_2.a();
            case 2: return F0_2.b();
            case 3: return F5_2.C();
            case 4: return F5_2.c();
            case 5: return F5_2.a();
            case 6: return F5_2.D();
            case 7: return F5_2.d();
            case 8: return F5_2.b();
            case 9: return G9_2.b();
            case 10: return La_2.a();
            case 11: return Lb_2.a();
            case 12: return Mc.d();
            case 13: return Mc.b();
            case 14: return Mh.a();
            case 15: return Oi.a();
            case 16: return P2_2.b();
            case 17: return S4_2.b();
            case 18: return Ve.a();
            case 19: return Ve.e();
            case 20: return Ve.d();
            case 21: return Ve.i();
            case 22: return Ve.b();
            case 23: return Ve.c();
            case 24: return Ve.f();
            case 25: return Ve.g();
            case 26: return Ve.h();
            case 27: return Yc.a();
            case 28: return aa_2.b();
            // This branch serves kind 29 and every out-of-range value.
            default: return bp.a();
        }
    }
}
