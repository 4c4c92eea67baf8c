/*
 * One-shot screen events: show a sensor-limit dialog, navigate with a chosen camera model, or flag
 * an unsupported camera.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import com.normetra.mobile.network.data.PbCameraModel

sealed class UiEvent{
    data class ShowMaxSensorsDialog(val maxSensorsLimit: Int) : UiEvent()
    data class NavigateOnSelection(val cameraModel: PbCameraModel) : UiEvent()
    object ShowUnsupportedCamera : UiEvent()
}
