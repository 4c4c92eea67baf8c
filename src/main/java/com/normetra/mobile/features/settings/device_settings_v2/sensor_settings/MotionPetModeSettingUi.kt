/*
 * Carries one flag, true when motion sensitivity is pet mode.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class MotionPetModeSettingUi(
    val motionPetMode: Boolean
)
