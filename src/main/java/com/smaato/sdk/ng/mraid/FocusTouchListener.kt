/*
 * Handles touches: kind 0 calls MRAIDView.O on the target, other kinds pass the event to the
 * target's gesture detector, and both then give the touched view focus on press or release if it
 * lacks focus.
 */
package com.smaato.sdk.ng.mraid

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import widget.ThreadInfoSource

class FocusTouchListener(val target: ViewGroup, val kind: Int) :
    View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                MRAIDView.O(target as MRAIDView)
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (!view.hasFocus()) view.requestFocus()
                }
            }
            else -> {
                (target as ThreadInfoSource).gestureDetector.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (!view.hasFocus()) view.requestFocus()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false
    }
}
