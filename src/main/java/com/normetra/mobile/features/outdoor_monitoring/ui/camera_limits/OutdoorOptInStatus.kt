/*
 * Pairs a camera's local outdoor flag with a reference flag to detect a change.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

data class OutdoorOptInStatus(
    val uuid: String,
    val cameraName: String,
    val isOutdoorEnabledLocal: Boolean,
    val isOutdoorEnabledReference: Boolean,
) {
    /**
     * True only when the two differ, e.g. local true, reference false.
     */
    val hasOutdoorEnabledChanged: Boolean
        get() = isOutdoorEnabledLocal != isOutdoorEnabledReference
}
