/*
 * On every child view added to a ViewGroup, runs DebugLog.countPageDepth for the new child against
 * the page reference given at construction; removals are ignored.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final WeakReference pageRef;

    public ViewHierarchyListener(WeakReference pageRef) {
        this.pageRef = pageRef;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Any throwable is swallowed so the view callback is never interrupted.
        try {
            WeakReference ref = new WeakReference(child);
            DebugLog.countPageDepth(ref, this.pageRef);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
