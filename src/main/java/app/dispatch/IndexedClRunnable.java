/*
 * Runnable that passes its cl source to a static cl method chosen by kind: 0 calls b, 1 calls c,
 * and any other value calls a.
 */
package app.dispatch;

import com.inmobi.media.cl;

public final class IndexedClRunnable implements Runnable {

    public final int kind;
    public final cl source;

    public IndexedClRunnable(cl source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: cl.b(source); break;
            case 1: cl.c(source); break;
            default: cl.a(source); break;
        }
    }
}
