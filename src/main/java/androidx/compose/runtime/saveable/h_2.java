/*
 * A stateless one-argument callback: classId 0 casts the value to a Map for
 * SaveableStateHolderImpl.a, and any other classId passes it unchanged to SaverKt.b.
 */
package androidx.compose.runtime.saveable;

import Pa.e;

import java.util.Map;

public final class h_2 implements e {
    public final int classId;

    public h_2(int classId) {
        this.classId = classId;
    }

    @Override // Pa.e
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                return SaveableStateHolderImpl.a((Map) value);
            default:
                return SaverKt.b(value);
        }
    }
}
