/*
 * Runnable that holds four objects, of types Jo, Yi, Fi and xi. It passes them in that fixed order
 * to Ei.b when kind is 0, or to Ei.a for any other kind.
 */
package app.dispatch;

import com.inmobi.media.Ei;
import com.inmobi.media.Fi;
import com.inmobi.media.Jo;
import com.inmobi.media.Yi;
import com.inmobi.media.xi;

public final class IndexedPipelineRunnable implements Runnable {

    public final int kind;
    public final Jo primary;
    public final Yi secondary;
    public final Fi tertiary;
    public final xi quaternary;

    /**
     * The constructor takes its arguments in the same order that run passes them on to Ei, and
     * each is set once into a final field.
     */
    public IndexedPipelineRunnable(Jo primary, Yi secondary, Fi tertiary, xi quaternary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: Ei.b(primary, secondary, tertiary, quaternary); break;
            default: Ei.a(primary, secondary, tertiary, quaternary); break;
        }
    }
}
