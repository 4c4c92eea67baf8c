/*
 * Enumerates three camera kinds: indoor, outdoor and doorbell, with no extra data.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

enum class DisplayedCamera {
    INDOOR,
    OUTDOOR,
    DOORBELL
}
