/*
 * Value attached to the motion settings scope, read by its analytics and view models.
 */
package com.normetra.mobile.di

import com.normetra.mobile.feature.camera_motion_settings.MotionSettingConfiguration

data class CameraMotionSettingModuleSource(
    val configuration: MotionSettingConfiguration,
    val moduleUsage: String?,
)
