/*
 * Holds the single instant-trigger flag shown once the setting has loaded.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class InstantTriggerSettingUi(
    val instantTrigger: Boolean,
)
