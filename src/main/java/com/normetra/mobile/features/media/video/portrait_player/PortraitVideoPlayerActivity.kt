/*
 * Plays one PortraitVideoConfig full screen. create puts the config in the intent, and onCreate
 * reads it back and passes its fields to PortraitVideoPlayer. The button and close both finish the
 * activity.
 */
package com.normetra.mobile.features.media.video.portrait_player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat

/** Full-screen portrait player for one [PortraitVideoConfig]; its button and close both leave it. */
class PortraitVideoPlayerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a config the activity finishes at once and sets no content.
        val config = IntentCompat.getParcelableExtra(intent, EXTRA_CONFIG, PortraitVideoConfig::class.java)
            ?: return finish()
        setContent {
            PortraitVideoPlayer(
                url = config.url,
                type = config.type,
                primaryButtonTitle = config.primaryButtonTitle,
                onPrimaryButtonClick = ::finish,
                onClose = ::finish,
            )
        }
    }

    companion object {
        private const val EXTRA_CONFIG = "portrait_video_config"

        /**
         * The config is Parcelable, so it travels as an extra under the same key that onCreate
         * reads.
         */
        fun create(context: Context, config: PortraitVideoConfig): Intent =
            Intent(context, PortraitVideoPlayerActivity::class.java).putExtra(EXTRA_CONFIG, config)
    }
}
