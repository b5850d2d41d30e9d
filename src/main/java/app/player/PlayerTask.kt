/*
 * Runs one PlayerController action as a Runnable, chosen by kind: 0 finishes playback, 1 resets, 2
 * checks visibility and may stop the timer, and any other value plays. All state lives on the
 * controller, which the task reads and updates.
 */
package app.player

import app.logging.ErrorLogger
import app.media.PlaybackEvent
import app.playback.PlayerListenerImpl

internal class PlayerTask(private val owner: PlayerController, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = owner
                try {
                    // Completion order: deactivate and reset, cancel and clear the timer, set the
                    // finished and ready flags, and only then tell the observer COMPLETED.
                    controller.active = false
                    controller.reset()
                    controller.setState(1)
                    val timer = controller.timer
                    if (timer != null) {
                        timer.cancel()
                    }
                    controller.timer = null
                    controller.finished = true
                    controller.ready = false
                    val listener = controller.listener
                    if (listener != null) {
                        // The listener must be a PlayerListenerImpl; any other type throws here
                        // and, like every failure in this branch, is only logged.
                        val observer = (listener as PlayerListenerImpl).observer
                        if (observer != null) {
                            observer.onEvent(PlaybackEvent.COMPLETED)
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
            1 -> owner.reset()
            2 -> {
                val controller = owner
                controller.checkVisibility()
                if (controller.shouldStopTimer) {
                    val timer = controller.timer
                    if (timer != null) {
                        timer.cancel()
                    }
                    controller.timer = null
                }
            }
            else -> {
                val controller = owner
                controller.play()
            }
        }
    }
}
