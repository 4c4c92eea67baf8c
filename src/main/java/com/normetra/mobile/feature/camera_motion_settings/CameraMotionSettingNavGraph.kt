package com.normetra.mobile.feature.camera_motion_settings

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so this graph can be created without any arguments.
 */
@Serializable
data class CameraMotionSettingNavGraph(
    val cameraUuid: String? = null,
    val contentfulId: String? = null,
    val source: String? = null,
)
