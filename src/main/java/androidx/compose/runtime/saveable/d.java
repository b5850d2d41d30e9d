/*
 * A one-argument callback: classId 0 hands the argument and the captured SaveableStateHolderImpl
 * to its static d, while any other classId casts the argument to a List for MapSaverKt.b with the
 * captured callback.
 */
package androidx.compose.runtime.saveable;

import Pa.e;

import java.util.List;

public final class d implements e {
    public final int classId;
    public final Object captured;

    public d(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // Pa.e
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                return SaveableStateHolderImpl.d((SaveableStateHolderImpl) this.captured, value);
            default:
                return MapSaverKt.b((e) this.captured, (List) value);
        }
    }
}
