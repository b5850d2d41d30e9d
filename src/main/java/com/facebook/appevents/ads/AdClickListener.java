/*
 * Click listener that hands the clicked view to AdUtils$1.showMediationDebugger2.
 */
package com.facebook.appevents.ads;

import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AdUtils$1.showMediationDebugger2(view);
    }
}
