/*
 * Camera model lists grouped by category; each list stays null until it is supplied.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

data class UiState(
    val outdoorCameras: List<CameraModelUiData>? = null,
    val indoorCameras: List<CameraModelUiData>? = null,
    val doorbells: List<CameraModelUiData>? = null
)
