/*
 * Groups an integer temperature with integer alarm bounds below and above it.
 */
package com.normetra.mobile.features.settings.device_settings_v2

data class TemperatureSettings(
    val temperature: Int,
    val alarmBelow: Int,
    val alarmAbove: Int
)
