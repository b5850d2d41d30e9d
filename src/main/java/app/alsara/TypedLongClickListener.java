/*
 * Lets one long-click class serve three kinds of receiver. The type code picks which class the
 * stored target is cast to and which static method decides the result.
 */
package app.alsara;

import android.view.View;

import com.smaato.sdk.ng.utils.browser.BrowserActivity;
import com.yandex.div.core.view2.divs.DivActionBinder;

import divaction.DivActionTarget;

public final class TypedLongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final int type;

    public TypedLongClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                return DivActionBinder.d((DivActionTarget) this.target, view);
            case 1:
                return BrowserActivity.a((BrowserActivity) this.target, view);
            // Any type other than 0 or 1 lands here, so the target must be this BrowserActivity
            // class or the cast throws.
            default:
                return net.pubnative.lite.sdk.utils.browser.BrowserActivity.a((net.pubnative.lite.sdk.utils.browser.BrowserActivity) this.target, view);
        }
    }
}
