/*
 * Holds a camera list and pending UI events, both empty by default.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

internal data class LocalState(
    val cameraDetails: List<OutdoorOptInStatus> = emptyList(),
    val event: List<OutdoorCameraLimitUiEvent> = emptyList()
)
