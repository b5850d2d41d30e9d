/*
 * Dialog click listener that forwards the dialog, the clicked button index and two stored objects
 * to a static handler chosen by kind. Kinds 0 and 1 treat first as a
 * GeolocationPermissions.Callback and second as a String, and call bi.a or bi.b. Any other kind
 * treats them as a TrackSelectionDialogBuilder and a TrackSelectionView.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import com.inmobi.media.bi;

public final class IndexedDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Unlike the sibling listeners, this constructor takes kind as its first argument rather than
     * its last.
     */
    public IndexedDialogClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: bi.a((GeolocationPermissions.Callback) first, (String) second, dialogInterface, i); break;
            case 1: bi.b((GeolocationPermissions.Callback) first, (String) second, dialogInterface, i); break;
            default: TrackSelectionDialogBuilder.b((TrackSelectionDialogBuilder) first, (TrackSelectionView) second, dialogInterface, i); break;
        }
    }
}
