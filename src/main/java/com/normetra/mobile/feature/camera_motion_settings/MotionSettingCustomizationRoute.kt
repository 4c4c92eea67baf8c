/*
 * Serializable data class carrying one camera UUID string for kotlinx.serialization.
 */
package com.normetra.mobile.feature.camera_motion_settings

import kotlinx.serialization.Serializable

@Serializable
data class MotionSettingCustomizationRoute(val cameraUuid: String)
