/*
 * Describes the behavior section: its visibility, the sensor behavior for off, home and away, and
 * instant triggering.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.features.settings.device_settings_v2.SensorBehaviorType

data class CameraBehaviorUi(
    val shouldDisplaySection: Boolean,
    val off: SensorBehaviorType?,
    val home: SensorBehaviorType?,
    val away: SensorBehaviorType?,
    val instantTrigger: Boolean?
)
