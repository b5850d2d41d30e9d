/*
 * Implements five interfaces on one object that holds a kind and two arguments, casting the
 * arguments to the types each case expects. invalidCTAUrl and get switch on kind to pick the
 * forwarded call or the message text. onComplete and create ignore kind and always use first and
 * second in the same way.
 */
package com.smaato.sdk.ng.vpaid.vast

import android.os.Trace

import bidding.BiddingNetwork
import components.Component
import components.ComponentContainer
import components.ComponentFactory
import errors.BidError
import process.AdProcess
import versions.Version

import com.explorestack.protobuf.MessageOrBuilder
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.smaato.sdk.ng.InterstitialActionBehaviour
import com.smaato.sdk.ng.vpaid.InvalidCTAUrlListener

import events.AdEventListener

import io.bidmachine.AdRequest
import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback
import io.bidmachine.ApiRequest
import io.bidmachine.BidMachine
import io.bidmachine.BidMachineAd
import io.bidmachine.NetworkConfig
import io.bidmachine.b_2

import java.io.File
import java.net.URLConnection

class CallbackDispatcher(
    val kind: Int, val first: Any, val second: Any
) : InvalidCTAUrlListener, ComponentFactory, AdEventListener, net.pubnative.lite.sdk.vpaid.InvalidCTAUrlListener,
    FileDownloadTask.Callback {

    override fun invalidCTAUrl() {
        when (kind) {
            // Kind 0 uses the smaato controller and behaviour types; every other kind uses the
            // pubnative ones.
            0 -> ViewControllerVast.h(first as ViewControllerVast, second as InterstitialActionBehaviour)
            else -> net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
                .f(
                    first as net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast,
                    second as net.pubnative.lite.sdk.InterstitialActionBehaviour
                )
        }
    }

    /**
     * Kinds 2 to 12 each have a case; every other kind, 0 and 1 included, builds the downgrade
     * message from two Version values.
     */
    override fun get(): Any? =
        when (kind) {
            // Joins the network's name and detail fields with the error's string form.
            2 -> "${(first as BiddingNetwork).name} (${first.detail}) " +
                    "- Header bidding collect fail - ${second as BidError}"
            // Example: first "Auction" yields "[Auction] " followed by the string form of b_2.b's
            // result.
            3 -> String.format("[%s] %s", first as String, b_2.b(second as MessageOrBuilder))
            4 -> AdRequest.l(first as NetworkConfig, second as String)
            5 -> AdRequest.a(first as String, second as Double)
            6 -> AdResponseAdProcessCallback.g(first as AdProcess, second as BidError)
            7 -> AdResponseAdProcessCallback.l(first as AdProcess, second as AdResponse)
            8 -> AdResponseAdProcessCallback.i(
                first as AdResponseAdProcessCallback,
                second as AdResponse
            )

            9 -> ApiRequest.a(first as Throwable, second as URLConnection)
            10 -> BidMachine.f(first as String, second as List<*>)
            11 -> BidMachineAd.a(first as BidMachineAd, second as String)
            else -> "Downgrade detected: ${first as Version} -> ${second as Version}"
        }

    override fun onComplete(file: File) {
        ModelManager.TaskHandler.Companion.a(first as ModelManager.TaskHandler, (second as Model), file)
    }

    override fun create(container: ComponentContainer): Any? {
        val sectionName = first as String
        val component = second as Component
        // The finally block ends the trace section even when the factory throws, so every
        // beginSection here is paired with an endSection.
        try {
            Trace.beginSection(sectionName)
            return component.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }
}
