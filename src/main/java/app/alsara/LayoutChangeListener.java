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

    public LayoutChangeListener(View view, DivBaseBinder divBaseBinder, Div2View div2View, String str, DivLayoutProviderVariablesHolder divLayoutProviderVariablesHolder, BindingContext bindingContext, String str2) {
        this.view = view;
        this.binder = divBaseBinder;
        this.div2View = div2View;
        this.name = str;
        this.variablesHolder = divLayoutProviderVariablesHolder;
        this.bindingContext = bindingContext;
        this.path = str2;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        DivLayoutProviderVariablesHolder divLayoutProviderVariablesHolder = this.variablesHolder;
        BindingContext bindingContext = this.bindingContext;
        DivBaseBinder divBaseBinder = this.binder;
        Div2View div2View = this.div2View;
        String str = this.name;
        DivBaseBinder.a(this.view, divBaseBinder, div2View, str, divLayoutProviderVariablesHolder, bindingContext, this.path, view, i, i2, i3, i4, i5, i6, i7, i8);
    }
}
