/*
 * A stateless no-argument callback returning SaveableStateHolderKt.a() for classId 0 and
 * SaveableStateRegistryKt.a() for any other classId.
 */
package androidx.compose.runtime.saveable;

public final class i implements Pa.a {
    public final int classId;

    public i(int classId) {
        this.classId = classId;
    }

    @Override // Pa.a
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return SaveableStateHolderKt.a();
            default:
                return SaveableStateRegistryKt.a();
        }
    }
}
