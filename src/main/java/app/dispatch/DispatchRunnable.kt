/*
 * Passes one Int to one of sixteen handlers, chosen by kind, with target as the object that is
 * cast and acted on. The constructor taking a D7.N fixes kind to 2, and the general constructor
 * takes kind as an argument. Kind 3 turns audio-focus codes into focus-manager and player calls.
 * Kind 12 finishes an install-referrer query through handleInstallReferrerResponse, which may save
 * the result to shared preferences and then ends the referrer connection.
 */
package app.dispatch

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.Ha_2
import com.inmobi.media.i2_2
import com.smaato.sdk.ng.mraid.MRAIDView

import io.appmetrica.analytics.impl.Oa_2
import io.bidmachine.InstallInfoProvider
import io.bidmachine.u0_2

import yads.sp2
import yads.uj

class DispatchRunnable : Runnable {

    /**
     * The Boolean argument is never read, and kind is 2 whatever its value.
     */
    constructor(player: D7.N?, value: Int, unused: Boolean) { kind = 2; target = player; this.value = value }

    constructor(target: Any?, value: Int, kind: Int) { this.kind = kind; this.target = target; this.value = value }

    /**
     * kind selects the branch in run. value is read differently per branch: as an index into
     * player.b for kind 2, as an audio-focus code for kind 3, and as a referrer response code for
     * kind 12.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val value: Int

    override fun run() {
        @Suppress("DEPRECATION")
        when (kind) {
            0 -> Ha_2.a(target as Ha_2, value)
            1 -> i2_2.a(target as i2_2, value)
            2 -> {
                val player = target as D7.N
                // value must be a valid index into player.b, or this throws before anything else
                // runs. The let block ignores its receiver and calls player.x.z with player.x.y(),
                // 1033 and D7.x_2(6).
                player.b[value].a_4.c_3.let {
                    player.x.z(player.x.y(), 1033, D7.x_2(6))
                }
            }
            3 -> {
                // Audio focus change: -3 duck, -2 transient loss, -1 loss, 1 gain
                val focusManager = (target as V0.b_2).d as V0.c
                when (value) {
                    -3 -> focusManager.b(3)
                    -2 -> {
                        // For -2 and -1, the U() result is fed back to s0 with 0 or -1 as the
                        // second argument, and 2 as the third when U() was true or 1 otherwise.
                        // For example, -2 with U() true runs s0(true, 0, 2) and then b(2).
                        focusManager.c?.let {
                            val player = it.b
                            val playWhenReady = player.U()
                            player.s0(playWhenReady, 0, if (playWhenReady) 2 else 1)
                        }
                        focusManager.b(2)
                    }
                    -1 -> {
                        focusManager.c?.let {
                            val player = it.b
                            val playWhenReady = player.U()
                            player.s0(playWhenReady, -1, if (playWhenReady) 2 else 1)
                        }
                        focusManager.a()
                    }
                    // On gain the focus manager is updated before the player, which gets s0 with
                    // its current U() value, 1 and 1. Any code other than -3, -2, -1 and 1 goes to
                    // P1.b_2.D().
                    1 -> {
                        focusManager.b(1)
                        focusManager.c?.let {
                            val player = it.b
                            player.s0(player.U(), 1, 1)
                        }
                    }
                    else -> P1.b_2.D()
                }
            }
            4 -> ResourcesCompat.FontCallback.b(target as ResourcesCompat.FontCallback, value)
            5 -> (target as sp2).a(value)
            6 -> (target as uj).a(value)
            7 -> com.applovin.impl.adview.a.q(target as com.applovin.impl.adview.a, value)
            8 -> com.applovin.impl.sdk.j.b(target as com.applovin.impl.sdk.j.a, value)
            9 -> MaxAdPlacer.a(target as MaxAdPlacer, value)
            10 -> MRAIDView.h(target as MRAIDView, value)
            11 -> Oa_2.a(target as Oa_2, value)
            // Errors from handling the referrer are passed to f7.a.i. A failure inside that call
            // is caught and dropped as well, so this branch does not throw out of run.
            12 -> try {
                handleInstallReferrerResponse()
            } catch (e: Throwable) {
                try {
                    f7.a.i(e)
                } catch (ignored: Throwable) {}
            }
            13 -> {
                val behavior = target as SideSheetBehavior<*>
                // If p.get() yields null, nothing happens. Otherwise behavior.c receives the view,
                // value and false.
                val view = behavior.p.get() as View?
                view?.let { behavior.c(it, value, false) }
            }
            14 -> net.pubnative.lite.sdk.mraid.MRAIDView.h(target as net.pubnative.lite.sdk.mraid.MRAIDView, value)
            else -> ((target as V0.b_2).d as AudioManager.OnAudioFocusChangeListener).onAudioFocusChange(value)
        }
    }

    /**
     * The handler comes from target's b field. Its d_3, e_3 and c fields are cast to the referrer
     * client, the install-info provider and a Context, and value is taken as the response code.
     */
    fun handleInstallReferrerResponse() {
        val handler = (target as e9.e).b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.g
        val responseCode = value
        val referrerClient = handler.d_3 as InstallReferrerClient
        // Only an OK code reads the referrer details. Every other code goes straight to
        // endConnection.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            val provider = handler.e_3 as InstallInfoProvider
            try {
                val details: ReferrerDetails = referrerClient.installReferrer
                val installInfo = provider.toInstallInfo(details)

                // Nothing is stored when the referrer carries no install data
                val hasData = installInfo.a != null || installInfo.b != null ||
                    (installInfo.c ?: 0L) != 0L || (installInfo.d ?: 0L) != 0L ||
                    (installInfo.e ?: 0L) != 0L || (installInfo.f ?: 0L) != 0L ||
                    installInfo.g != null

                // For example, an installInfo with only c set to 5 and the rest null counts as
                // data, but one whose numeric fields are all 0 and whose other fields are null
                // counts as empty.
                if (hasData) {
                    provider.installInfo = installInfo
                    val preferences: SharedPreferences = L4.a.c(handler.c as Context)
                    // u0_2 supplies the block that writes installInfo into the editor, and apply
                    // commits in the background. A failure while editing is dropped, but
                    // provider.installInfo has already been set by then.
                    val editBlock: Pa.e = u0_2(installInfo)
                    try {
                        val editor = preferences.edit()
                        editBlock.invoke(editor)
                        editor.apply()
                    } catch (ignored: Throwable) {}
                }
            } catch (e: Throwable) {
                f7.a.i(e)
            }
        }
        // This runs after both OK and non-OK codes, once the response has been handled. An
        // exception from the casts at the top of the method would skip it.
        referrerClient.endConnection()
    }
}
