/*
 * Holds the values shown in a camera settings header: a name, plus an optional power status,
 * connectivity status and camera image. Any of the three optional values may be absent.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.ImageResource

data class CameraSettingsHeaderUi(
    val name: String,
    val powerStatus: PowerStatus?,
    val connectivityStatus: ConnectivityStatus?,
    val cameraImage: ImageResource?
)
