/*
 * A stateless two-argument callback that always casts its first argument to SaverScope. classId 0
 * also casts the value to SaveableStateHolderImpl for SaveableStateHolderImpl.b, and any other
 * classId passes it unchanged to SaverKt.a.
 */
package androidx.compose.runtime.saveable;

public final class g implements Pa.g {
    public final int classId;

    public g(int classId) {
        this.classId = classId;
    }

    @Override // Pa.g
    public final Object invoke(Object scopeArg, Object value) {
        SaverScope scope = (SaverScope) scopeArg;
        switch (this.classId) {
            case 0:
                SaveableStateHolderImpl this_with = (SaveableStateHolderImpl) value;
                return SaveableStateHolderImpl.b(scope, this_with);
            default:
                return SaverKt.a(scope, value);
        }
    }
}
