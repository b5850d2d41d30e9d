/*
 * Adapts three saver helpers to a two-argument callback. classId 0 and 1 pass the captured
 * callback, the SaverScope and the value to ListSaverKt.a or MapSaverKt.a. Any other classId
 * treats the capture as a Saver and the value as a MutableState for RememberSaveableKt.a.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.runtime.MutableState;

public final class a implements Pa.g {
    public final int classId;
    public final Object captured;

    public a(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // Pa.g
    public final Object invoke(Object scopeArg, Object value) {
        switch (this.classId) {
            case 0:
                return ListSaverKt.a((Pa.g) this.captured, (SaverScope) scopeArg, value);
            case 1:
                return MapSaverKt.a((Pa.g) this.captured, (SaverScope) scopeArg, value);
            default:
                SaverScope saverScope = (SaverScope) scopeArg;
                MutableState mutableState = (MutableState) value;
                return RememberSaveableKt.a((Saver) this.captured, saverScope, mutableState);
        }
    }
}
