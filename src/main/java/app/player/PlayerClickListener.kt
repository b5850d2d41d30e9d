/*
 * Handles clicks for a PlayerController, choosing the action by kind: 0 marks the player active
 * and starts playback, and any other kind toggles mute.
 */
package app.player

import android.view.View

internal class PlayerClickListener(private val owner: PlayerController, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val controller = owner
                controller.active = true
                controller.play()
            }
            else -> {
                val controller = owner
                if (controller.canToggle()) {
                    // With no media player, the volume call is skipped, but the flag still flips
                    // and the UI is still refreshed.
                    if (controller.muted) {
                        controller.mediaPlayer?.setVolume(1.0f, 1.0f)
                        controller.muted = false
                    } else {
                        controller.mediaPlayer?.setVolume(0.0f, 0.0f)
                        controller.muted = true
                    }
                    controller.refreshVolumeUi()
                }
            }
        }
    }
}
