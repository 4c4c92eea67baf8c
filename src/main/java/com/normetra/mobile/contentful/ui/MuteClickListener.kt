/*
 * Switches the player between silence and full volume on each tap and swaps the tapped button's
 * icon to match. The view must be an ImageButton, and the state starts unmuted.
 */
package com.normetra.mobile.contentful.ui

import android.view.View
import android.widget.ImageButton
import androidx.media3.common.Player
import com.normetra.mobile.compose_ui.R

class MuteClickListener(
    private val exoPlayer: Player
) : View.OnClickListener {

    private var muted = false

    override fun onClick(view: View) {
        muted = !muted

        exoPlayer.volume = if (muted) 0f else 1f
        val button = view as ImageButton
        button.setImageResource(
            if (muted) {
                R.drawable.ic_volume_off
            } else {
                R.drawable.ic_volume_high
            }
        )
    }

}
