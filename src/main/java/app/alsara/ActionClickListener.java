/*
 * Adapts a view click into a call to DivActionBinder.c. It hands over the expression, binding
 * context, binder, bound view and action list that were captured when the listener was built.
 */
package app.alsara;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    public final BindingContext bindingContext;
    public final View view;
    public final List actions;
    public final DivActionBinder actionBinder;
    public final Expression expression;

    public ActionClickListener(View view, Expression expression, BindingContext bindingContext, DivActionBinder divActionBinder, List list) {
        this.expression = expression;
        this.bindingContext = bindingContext;
        this.actionBinder = divActionBinder;
        this.view = view;
        this.actions = list;
    }

    @Override
    public final void onClick(View view) {
        // Both the view captured at construction and the view the platform reports as clicked are
        // passed on.
        DivActionBinder.c(expression, bindingContext, actionBinder, this.view, actions, view);
    }
}
