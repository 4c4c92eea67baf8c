/*
 * Holds the cameras awaiting setup; starts as an empty list.
 */
package com.normetra.mobile.features.settings.camera

data class PendingSetupCameraListUiState(
    val cameras: List<PendingSetupCamera> = emptyList()
)
