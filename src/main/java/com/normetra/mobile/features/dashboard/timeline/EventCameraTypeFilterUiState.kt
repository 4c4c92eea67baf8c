/*
 * Holds the cameras offered for filtering and those already selected, both empty by default.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.network.data.PbCamera

data class EventCameraTypeFilterUiState(
    val currentCameras: List<PbCamera> = emptyList(),
    val selectedCameras: List<PbCamera> = emptyList(),
)
