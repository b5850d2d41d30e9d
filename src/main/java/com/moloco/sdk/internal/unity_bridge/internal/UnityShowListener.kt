/*
 * Forwards Moloco interstitial show events to a MolocoUnityShowCallback by posting each one to the
 * given Handler, so the callback runs on that handler's thread. Failures go through
 * UnityCallbackTask case 1, and the other events go through ShowEventTask with codes 2, 0 and 1.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

class UnityShowListener(
    @JvmField val handler: Handler,
    @JvmField val callback: MolocoUnityShowCallback
) : InterstitialAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        handler.post(ShowEventTask(callback, molocoAd, 2))
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        handler.post(UnityCallbackTask(1, callback, molocoAdError))
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        handler.post(ShowEventTask(callback, molocoAd, 0))
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        handler.post(ShowEventTask(callback, molocoAd, 1))
    }
}
