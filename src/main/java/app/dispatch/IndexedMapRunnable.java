/*
 * Runnable that passes its cl source and HashMap to a static cl method chosen by kind: 0 calls b,
 * and any other value calls a. The constructor stores the map reference itself, so changes made to
 * the map before run are visible.
 */
package app.dispatch;

import com.inmobi.media.cl;

import java.util.HashMap;

public final class IndexedMapRunnable implements Runnable {

    public final int kind;
    public final cl source;
    public final HashMap map;

    public IndexedMapRunnable(cl source, HashMap map, int kind) {
        this.kind = kind;
        this.source = source;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: cl.b(source, map); break;
            default: cl.a(source, map); break;
        }
    }
}
