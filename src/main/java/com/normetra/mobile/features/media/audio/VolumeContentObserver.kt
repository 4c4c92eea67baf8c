package com.normetra.mobile.features.media.audio

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import com.normetra.mobile.core.utils.ExcludeFromCoverage

/**
 * Observes changes to the device's volume.
 *
 * @param handler The [Handler] on which will be used for receiving callback via [ContentObserver].
 * @property audioManager The system service [AudioManager] used for interacting with the device's audio settings.
 * @property streamType The type of audio stream to observe, e.g. [AudioManager.STREAM_MUSIC].
 * @property listener The listener to be called when the volume changes.
 */
@ExcludeFromCoverage
class VolumeContentObserver(
    handler: Handler,
    private val audioManager: AudioManager,
    private val streamType: Int,
    private val listener: OnVolumeChangedListener,
) : ContentObserver(handler) {
    /**
     * Seeded at construction so the first onChange only reports a real change.
     */
    private var currentVolume = audioManager.getStreamVolume(streamType)

    /**
     * Content changes can fire for unrelated settings or repeats; the listener is called only when
     * this stream's volume actually differs.
     */
    override fun onChange(selfChange: Boolean) {
        val volume = audioManager.getStreamVolume(streamType)

        if (currentVolume != volume) {
            currentVolume = volume
            listener.onVolumeChanged(volume)
        }
    }
}
