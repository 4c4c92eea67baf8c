/*
 * Watches rendered video frames to learn the video's width-to-height ratio. It writes that ratio
 * into the Compose float state that sizes the player box, then unregisters itself from the player.
 */
package com.normetra.mobile.contentful.ui

import android.media.MediaFormat
import androidx.compose.runtime.MutableFloatState
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ContentfulVideoFrameListener(
    private val coroutineScope: CoroutineScope,
    private val mutableFloatState: MutableFloatState,
    private val exoPlayer: ExoPlayer
) : VideoFrameMetadataListener {

    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?
    ) {
        // Frames with zero height are skipped to avoid dividing by zero; for example, 1920x1080
        // gives about 1.78. Removal runs in a launched coroutine, so a few more frames may write
        // the same value first.
        if (format.height > 0) {
            val videoAspectRatio = format.width.toFloat() / format.height.toFloat()
            if (videoAspectRatio > 0) {
                mutableFloatState.floatValue = videoAspectRatio
                coroutineScope.launch {
                    exoPlayer.clearVideoFrameMetadataListener(this@ContentfulVideoFrameListener)
                }
            }
        }
    }
}
