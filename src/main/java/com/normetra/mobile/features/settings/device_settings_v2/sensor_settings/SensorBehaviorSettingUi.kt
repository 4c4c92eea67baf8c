/*
 * Display model for one sensor: a plain-string name, type and system state as CharSequenceHolder
 * text, and a list of behavior items.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import com.normetra.mobile.core.models.CharSequenceHolder

data class SensorBehaviorSettingUi(
    val name: String,
    val sensorTypeName: CharSequenceHolder,
    val systemState: CharSequenceHolder,
    val options: List<SensorBehaviorItem>,
)
