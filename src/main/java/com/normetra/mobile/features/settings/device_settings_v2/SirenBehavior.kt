/*
 * Groups four optional siren volume settings, each null unless given.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.serialization.Serializable

/**
 * Property defaults let kotlinx.serialization decode input that leaves out any of these fields.
 */
@Serializable
data class SirenBehavior(
    val alarmVolume: PbSensorV3.VolumeSetting? = null,
    val entryCountdown: PbSensorV3.VolumeSetting? = null,
    val exitCountdown: PbSensorV3.VolumeSetting? = null,
    val doorChime: PbSensorV3.VolumeSetting? = null
)
