/*
 * Immutable state for a camera-limit enrollment screen: string resource ids, an optional icon, and
 * the camera's model, id and limit.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import androidx.annotation.StringRes
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.data.PbCameraModel

/**
 * cameraName alone defaults to null; mainIcon may be null but must still be passed.
 */
internal data class OdmonEnrollCameraLimitUiState(
    @StringRes val label: Int,
    @StringRes val headline: Int,
    @StringRes val body: Int,
    val mainIcon: ImageResource?,
    val cameraName: String? = null,
    val cameraModel: PbCameraModel,
    val cameraUuid: String,
    val maxCameras: Int,
)
