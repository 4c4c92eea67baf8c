/*
 * Holds one boolean, the current value of this setting, for display.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class AlarmStateButtonSettingUi(
    val alarmStateButtonSetting: Boolean
)
