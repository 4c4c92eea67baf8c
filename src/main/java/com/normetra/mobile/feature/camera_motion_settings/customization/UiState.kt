/*
 * Closed set of screen states, so a when over UiState must cover all three cases.
 */
package com.normetra.mobile.feature.camera_motion_settings.customization

import com.normetra.mobile.network.data.PbCameraModel

internal sealed class UiState {
    data object Loading : UiState()

    data object CameraNotFound : UiState()

    /**
     * Produced only when a camera matching the uuid is found.
     */
    data class Loaded(
        val cameraUuid: String,
        val cameraModel: PbCameraModel,
        val motionDetectionSection: MotionDetectionSection,
        val isCameraBehaviorSectionVisible: Boolean
    ) : UiState()
}
