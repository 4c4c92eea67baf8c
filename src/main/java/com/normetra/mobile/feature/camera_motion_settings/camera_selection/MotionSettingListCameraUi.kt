/*
 * Immutable data for one camera entry in the motion-setting list, pairing display text and an
 * optional image with the camera's uuid, model and outdoor-monitoring enrollment.
 */
package com.normetra.mobile.feature.camera_motion_settings.camera_selection

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

data class MotionSettingListCameraUi(
    val title: CharSequenceHolder,
    val description: CharSequenceHolder?,
    val imageUrl: ImageResource?,
    val cameraUuid: String,
    val cameraModel: PbCameraModel,
    val outdoorMonitoringEnrolled: Boolean,
)
