/*
 * Function0 that passes its stored Zc source to a static method of another class, chosen by kind:
 * 0 calls Aj.a, 1 calls Lc.a, 2 calls V5.a, and any other value calls g3_2.a. Invoke returns that
 * call's result unchanged.
 */
package app.dispatch;

import functions.Function0;

import com.inmobi.media.Aj;
import com.inmobi.media.Lc;
import com.inmobi.media.V5;
import com.inmobi.media.Zc;
import com.inmobi.media.g3_2;

public final class IndexedZcSupplier implements Function0 {

    public final int kind;
    public final Zc source;

    public IndexedZcSupplier(Zc source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return Aj.a(source);
            case 1: return Lc.a(source);
            case 2: return V5.a(source);
            default: return g3_2.a(source);
        }
    }
}
