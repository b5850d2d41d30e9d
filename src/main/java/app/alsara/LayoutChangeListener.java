/*
 * Forwards each layout change of a view to DivBaseBinder.a, along with the binder, Div2View, name,
 * variables holder, binding context and path captured at construction. All fields are final, so
 * every callback carries the same context.
 */
package app.alsara;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import com.yandex.div.core.view2.divs.DivLayoutProviderVariablesHolder;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final DivBaseBinder binder;
    public final BindingContext bindingContext;
    public final Div2View div2View;
    public final String name;
    public final String path;
    public final DivLayoutProviderVariablesHolder variablesHolder;
    public final View view;

    public LayoutChangeListener(View view, DivBaseBinder divBaseBinder, Div2View div2View, String name, DivLayoutProviderVariablesHolder divLayoutProviderVariablesHolder, BindingContext bindingContext, String path) {
        this.view = view;
        this.binder = divBaseBinder;
        this.div2View = div2View;
        this.name = name;
        this.variablesHolder = divLayoutProviderVariablesHolder;
        this.bindingContext = bindingContext;
        this.path = path;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The captured view comes first and the view the platform passes comes after it. Then come
        // the new bounds and the old bounds, in the order Android supplies them.
        DivBaseBinder.a(this.view, binder, div2View, name, variablesHolder, bindingContext, this.path, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
