/*
 * Supplies views to a view pool. Each instance holds a creator object and a type code, and
 * createView maps that code to one static method, so a single class covers nineteen different view
 * suppliers.
 */
package app.dorrarix;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class DorraRixFactory implements ViewFactory {
    public final Object creator;
    public final int type;

    /**
     * The creator must be a DivViewCreator for types 0 to 17 and a DivTabsBinder for any other
     * value, and the cast is only checked when a view is requested.
     */
    public DorraRixFactory(Object creator, int type) {
        this.type = type;
        this.creator = creator;
    }

    @Override
    public final View createView() {
        // Each call returns whatever the chosen method returns; for example, type 5 reaches
        // DivViewCreator.k and type 17 reaches DivViewCreator.a.
        switch (type) {
            case 0:
                return DivViewCreator.j((DivViewCreator) this.creator);
            case 1:
                return DivViewCreator.q((DivViewCreator) this.creator);
            case 2:
                return DivViewCreator.f((DivViewCreator) this.creator);
            case 3:
                return DivViewCreator.p((DivViewCreator) this.creator);
            case 4:
                return DivViewCreator.r((DivViewCreator) this.creator);
            case 5:
                return DivViewCreator.k((DivViewCreator) this.creator);
            case 6:
                return DivViewCreator.i((DivViewCreator) this.creator);
            case 7:
                return DivViewCreator.b((DivViewCreator) this.creator);
            case 8:
                return DivViewCreator.g((DivViewCreator) this.creator);
            case 9:
                return DivViewCreator.l((DivViewCreator) this.creator);
            case 10:
                return DivViewCreator.c((DivViewCreator) this.creator);
            case 11:
                return DivViewCreator.h((DivViewCreator) this.creator);
            case 12:
                return DivViewCreator.n((DivViewCreator) this.creator);
            case 13:
                return DivViewCreator.e((DivViewCreator) this.creator);
            case 14:
                return DivViewCreator.m((DivViewCreator) this.creator);
            case 15:
                return DivViewCreator.d((DivViewCreator) this.creator);
            case 16:
                return DivViewCreator.o((DivViewCreator) this.creator);
            case 17:
                return DivViewCreator.a((DivViewCreator) this.creator);
            // Negative codes and codes above 17 all fall through to the tabs binder instead of
            // failing, so a wrong code only surfaces as a ClassCastException when the creator is a
            // DivViewCreator.
            default:
                return DivTabsBinder.d((DivTabsBinder) this.creator);
        }
    }
}
