/*
 * Dialog click listener that hands its stored JsResult, the dialog and the clicked button index to
 * a static bi handler chosen by kind: 0 calls a, 1 calls b, and any other value calls c. The kind
 * is fixed when the listener is built.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.bi;

public final class IndexedJsDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final JsResult result;

    public IndexedJsDialogClickListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: bi.a(result, dialogInterface, i); break;
            case 1: bi.b(result, dialogInterface, i); break;
            default: bi.c(result, dialogInterface, i); break;
        }
    }
}
