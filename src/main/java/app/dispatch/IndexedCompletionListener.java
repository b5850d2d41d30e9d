/*
 * MediaPlayer completion listener that forwards the finished player and the stored source to a
 * handler chosen by kind. Kind 0 casts source to En, and any other value casts it to e1_2, so a
 * source that does not match its kind throws ClassCastException.
 */
package app.dispatch;

import android.media.MediaPlayer;

import com.chartboost.sdk.impl.e1_2;
import com.inmobi.media.En;

public final class IndexedCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int kind;
    public final Object source;

    public IndexedCompletionListener(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0: En.a((En) source, mediaPlayer); break;
            default: e1_2.a((e1_2) source, mediaPlayer); break;
        }
    }
}
