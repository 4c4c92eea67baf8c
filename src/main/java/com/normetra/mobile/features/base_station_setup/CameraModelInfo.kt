/*
 * Pairs a camera model with a string resource id and an optional illustration for display.
 */
package com.normetra.mobile.features.base_station_setup

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.data.PbCameraModel

data class CameraModelInfo(
    val model: PbCameraModel,
    val name: Int,
    val imageResource: ImageResource?,
)
