/*
 * A no-argument callback that calls SaveableHolder.a on its capture for classId 0 and
 * SaveableStateRegistryWrapper.a for any other classId; a capture of the wrong type makes the cast
 * throw.
 */
package androidx.compose.runtime.saveable;

public final class c implements Pa.a {
    public final int classId;
    public final Object captured;

    public c(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // Pa.a
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return SaveableHolder.a((SaveableHolder) this.captured);
            default:
                return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) this.captured);
        }
    }
}
