/*
 * Pairs a PbCameraModel with its display string resource id, an optional image and an optional
 * pill label, which defaults to null.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

data class CameraModelUiData(
    val model: PbCameraModel,
    val nameRes: Int,
    val imageResource: ImageResource?,
    val pillText: CharSequenceHolder? = null,
)
