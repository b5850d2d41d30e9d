/*
 * Releases one of three resources when disposed or closed, with kind choosing the release call.
 * Kind 0 hands a View to a SightActionIsEnabledObserver, kind 1 hands an ErrorSink to an
 * ErrorCollector, and any other kind hands a DivActionTarget to an ErrorModel.
 */
package app.dorrarix;

import callbacks.DivActionTarget;
import callbacks.ErrorSink;

import android.view.View;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.view2.SightActionIsEnabledObserver;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.core.view2.errors.ErrorModel;

public final class DivResource implements Disposable, AutoCloseable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DivResource(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;

    }

    @Override
    public final void close() {
        switch (kind) {
            case 0:
                SightActionIsEnabledObserver.a((SightActionIsEnabledObserver) this.target, (View) this.argument);
                return;

            case 1:
                ErrorCollector.a((ErrorCollector) this.target, (ErrorSink) this.argument);
                return;

            // Any kind besides 0 and 1 lands here, so target and argument must then be an
            // ErrorModel and a DivActionTarget.
            default:
                ErrorModel.a((ErrorModel) this.target, (DivActionTarget) this.argument);
                return;
        }
    }
}
