/*
 * Window visibility listener that passes each new visibility value, such as View.VISIBLE or
 * View.GONE, together with its stored VisibilityHolder, to dp.a.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

import com.inmobi.media.dp;

import visibility.VisibilityHolder;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {

    public final VisibilityHolder holder;

    public WindowVisibilityListener(VisibilityHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        dp.a(holder, visibility);
    }
}
