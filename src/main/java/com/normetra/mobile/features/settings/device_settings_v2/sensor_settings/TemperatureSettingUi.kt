/*
 * Holds a name, two float ranges (values and valueRange) and an integer unit.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class TemperatureSettingUi(
    val name: String,
    val values: ClosedFloatingPointRange<Float>,
    val valueRange: ClosedFloatingPointRange<Float>,
    val unit: Int,
)
