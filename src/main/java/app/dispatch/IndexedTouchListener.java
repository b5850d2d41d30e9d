/*
 * Touch listener that sends each touch event, with the stored source and the view, to a static Y5
 * handler chosen by kind: 0 calls d, 1 calls b, 2 calls a, and any other value calls c. The
 * handler's boolean is returned as is, so the handler decides whether the touch counts as
 * consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Y5;

public final class IndexedTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Y5 source;

    public IndexedTouchListener(Y5 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0: return Y5.d(source, view, motionEvent);
            case 1: return Y5.b(source, view, motionEvent);
            case 2: return Y5.a(source, view, motionEvent);
            default: return Y5.c(source, view, motionEvent);
        }
    }
}
