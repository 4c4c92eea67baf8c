/*
 * Holds one display-ready row of the reorder screen. The uuid links it to the repository camera,
 * and the model drives the reset sort.
 */
package com.normetra.mobile.features.camera_reorder

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

data class ReorderCamera(
    val uuid: String,
    val name: String,
    val model: PbCameraModel,
    val cameraEnrollmentName: CharSequenceHolder,
    val outlineIcon: ImageResource?,
)
