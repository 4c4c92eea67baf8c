/*
 * Holds one sensor behavior type for each arm state: off, home and away.
 */
package com.normetra.mobile.features.settings.device_settings_v2

data class SensorBehavior(
    val off: SensorBehaviorType,
    val home: SensorBehaviorType,
    val away: SensorBehaviorType,
)
