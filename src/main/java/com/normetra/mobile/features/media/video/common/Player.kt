/*
 * Declares the controls a video player implementation offers: audio muting and output, setup for a
 * camera, playing, delayed start, stopping and cache saving. It also holds a shared helper that
 * copies a LiveKit renderer's surface into a Bitmap, reporting either the bitmap or a short error
 * code through callbacks.
 */
package com.normetra.mobile.features.media.video.common

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import androidx.core.graphics.createBitmap
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction
import io.livekit.android.renderer.SurfaceViewRenderer

interface Player {
    fun muteAudio(isMuted: Boolean)
    fun enableAudioOutputStream(isEnabled: Boolean)
    fun initializePlayer(
        cameraUuid: String,
        hasContentfulTroubleshoot: Boolean,
        launchAction: LivePlayerLaunchAction
    )

    fun play()
    fun startVideoWithDelay(delayMs: Long)
    fun stopVideo()
    fun saveCache()

    companion object {
        fun captureBitmap(
            renderer: SurfaceViewRenderer,
            onBitmap: (Bitmap) -> Unit,
            onError: (String) -> Unit,
        ) {
            val surface = renderer.holder.surface
            // Checked before anything is allocated, so an unusable surface costs no bitmap and
            // starts no thread.
            if (surface == null || !surface.isValid) {
                onError("invalid_surface")
                return
            }

            // Uses the renderer's view size as read at call time.
            val bmp = createBitmap(width = renderer.width, height = renderer.height)

            // PixelCopy delivers its result on a dedicated thread, which is stopped once done
            val thread = HandlerThread("PixelCopier").apply { start() }
            PixelCopy.request(
                surface,
                bmp,
                { result ->
                    if (result == PixelCopy.SUCCESS) onBitmap(bmp) else onError("pixel_copy_error")
                    // Runs after either outcome, so each capture ends its own looper thread.
                    thread.quitSafely()
                },
                Handler(thread.looper)
            )
        }
    }

}
