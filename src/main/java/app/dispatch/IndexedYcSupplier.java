/*
 * Function0 that applies a static Yc method to the stored source, chosen by kind, and returns its
 * result: 0 calls c, 1 calls e, 2 calls b, 3 calls a, and any other value calls d.
 */
package app.dispatch;

import functions.Function0;

import com.inmobi.media.Yc;

public final class IndexedYcSupplier implements Function0 {

    public final int kind;
    public final Yc source;

    public IndexedYcSupplier(Yc source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return Yc.c(source);
            case 1: return Yc.e(source);
            case 2: return Yc.b(source);
            case 3: return Yc.a(source);
            default: return Yc.d(source);
        }
    }
}
