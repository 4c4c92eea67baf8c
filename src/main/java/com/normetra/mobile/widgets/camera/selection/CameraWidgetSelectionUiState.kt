/*
 * Holds the camera selection screen's state: camera rows, a loading flag, and hidden camera ids.
 */
package com.normetra.mobile.widgets.camera.selection

data class CameraWidgetSelectionUiState(
    val cameras: List<CameraRowItem> = emptyList(),
    val loading: Boolean = false,
    val currentlyHiddenCameras: Set<String> = setOf(),
)
