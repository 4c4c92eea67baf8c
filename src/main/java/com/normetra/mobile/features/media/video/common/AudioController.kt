/*
 * Tracks whether playback holds audio focus: an active playback state requests focus gain and an
 * inactive one gives it back. An atomic flag makes repeated calls with the same state do nothing,
 * so focus is requested once and abandoned once. Focus changes go to the supplied listener on the
 * main thread.
 */
package com.normetra.mobile.features.media.video.common

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

class AudioController(context: Context, audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener) {

    private val isAudioFocusRequested = AtomicBoolean(false)

    /**
     * The same request object is passed when abandoning focus, so it is built once and reused.
     * With pause-when-ducked set, the system tells the listener about ducking instead of lowering
     * the volume itself.
     */
    private val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setWillPauseWhenDucked(true)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
        )
        .setOnAudioFocusChangeListener(audioFocusChangeListener, Handler(Looper.getMainLooper()))
        .build()

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun onPlaybackStateChanged(isActive: Boolean) {
        if (isActive) {
            requestAudioFocus()
        } else {
            abandonAudioFocus()
        }
    }

    private fun requestAudioFocus() {
        // The flag moves only from false to true, so repeated active calls request focus once
        // until it is abandoned.
        if (isAudioFocusRequested.compareAndSet(false, true)) {
            audioManager.requestAudioFocus(audioFocusRequest)
        }
    }

    private fun abandonAudioFocus() {
        // Abandons only if a request was made, so it does nothing before the first request.
        if (isAudioFocusRequested.compareAndSet(true, false)) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        }
    }
}
