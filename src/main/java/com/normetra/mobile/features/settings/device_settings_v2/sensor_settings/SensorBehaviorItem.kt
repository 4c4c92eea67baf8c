/*
 * Holds one selectable sensor-behavior option: its type, a title, an optional description that
 * defaults to null, and whether it is selected.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.SensorBehaviorType

data class SensorBehaviorItem(
    val type: SensorBehaviorType,
    val title: CharSequenceHolder,
    val description: CharSequenceHolder? = null,
    val selected: Boolean,
)
