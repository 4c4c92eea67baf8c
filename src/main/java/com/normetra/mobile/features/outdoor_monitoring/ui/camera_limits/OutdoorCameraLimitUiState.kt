/*
 * Holds the screen's state: current camera opt-in statuses beside a reference list, an optional
 * camera limit, two flags and queued events.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

internal data class OutdoorCameraLimitUiState(
    val cameraDetails: List<OutdoorOptInStatus> = listOf(),
    val cameraDetailsReference: List<OutdoorOptInStatus> = listOf(),
    val maxCameraLimit: Int? = null,
    val cameraLimitReached: Boolean = false,
    val isSaveEnabled: Boolean = false,
    val event: List<OutdoorCameraLimitUiEvent> = listOf()
)
