/*
 * Runnable that passes its stored a2_2 source and AdMetaInfo to a static a2_2 method chosen by
 * kind: 0 calls b, and any other value calls a.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.a2_2;

public final class IndexedAdRunnable implements Runnable {

    public final int kind;
    public final a2_2 source;
    public final AdMetaInfo info;

    public IndexedAdRunnable(a2_2 source, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.source = source;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: a2_2.b(source, info); break;
            default: a2_2.a(source, info); break;
        }
    }
}
