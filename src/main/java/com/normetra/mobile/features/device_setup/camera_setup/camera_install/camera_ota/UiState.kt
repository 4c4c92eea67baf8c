/*
 * Immutable state of the camera OTA screen: only the stage and progress are required, and the
 * other fields default to hidden, None or null.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

internal data class UiState(
    val otaStage: CameraOtaStage,
    val progress: Float,
    val showNextButton: Boolean = false,
    val bodyContent: CameraOtaBodyContent = CameraOtaBodyContent.None,
    val label: CharSequenceHolder? = null,
    val cameraName: String? = null,
    val cameraModel: PbCameraModel? = null,
)
