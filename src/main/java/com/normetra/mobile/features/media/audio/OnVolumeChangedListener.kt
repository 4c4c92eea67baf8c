package com.normetra.mobile.features.media.audio

/**
 * Interface for handling changes to the device's volume.
 */
fun interface OnVolumeChangedListener {
    /**
     * Called whenever the volume changes.
     *
     * @param volume The current volume.
     */
    fun onVolumeChanged(volume: Int)
}
