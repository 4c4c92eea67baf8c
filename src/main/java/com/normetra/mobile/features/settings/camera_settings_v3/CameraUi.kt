/*
 * Carries what the settings screens show for one camera: an optional icon, its display name,
 * serial and model.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Power and connectivity status default to null, so callers may leave them out.
 */
data class CameraUi(
    val icon: ImageResource?,
    val displayName: String,
    val serial: String,
    val cameraModel: PbCameraModel,
    val powerStatus: PowerStatus? = null,
    val connectivityStatus: ConnectivityStatus? = null
)
