package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Stand-in for Play Billing's internal immutable list. */
public final class zzu {
    private zzu() {
    }

    /** An unmodifiable copy of the items. */
    public static <E> List<E> zzj(Collection<? extends E> items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
