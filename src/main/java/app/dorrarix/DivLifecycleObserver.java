/*
 * Forwards lifecycle events to one of three handlers, chosen by the integer kind fixed at
 * construction. Kind 0 passes them to a ReleaseManager, kind 1 passes them to a
 * SavedStateRegistryImpl, and any other kind toggles a visibility flag on its target.
 */
package app.dorrarix;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import visibility.VisibilityTarget;
import visibility.VisibilityHolder;

import com.yandex.div.core.view2.ReleaseManager;

public final class DivLifecycleObserver implements LifecycleEventObserver {
    public final Object target;
    public final int kind;

    /**
     * Target and kind are not checked against each other here, so a mismatch only shows up as a
     * ClassCastException on the first event.
     */
    public DivLifecycleObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {


        switch (kind) {
            case 0:
                ReleaseManager.a((ReleaseManager) this.target, lifecycleOwner, event);
                return;

            case 1:
                SavedStateRegistryImpl.a((SavedStateRegistryImpl) this.target, lifecycleOwner, event);
                return;

            default:

                // Events other than pause and resume, such as ON_START or ON_DESTROY, leave the
                // flag as it was.
                int ordinal = event.ordinal();
                VisibilityHolder holder = (VisibilityHolder) this.target;
                switch (ordinal) {
                    case 3: // ON_PAUSE
                        ((VisibilityTarget) holder).visibilityListener.setValue(Boolean.FALSE);
                        break;

                    case 2: // ON_RESUME
                        ((VisibilityTarget) holder).visibilityListener.setValue(Boolean.TRUE);
                        break;
                }
        }

    }
}
