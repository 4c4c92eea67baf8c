/*
 * Holds a required section display flag and four optional texts (alarm volume, entry and exit
 * countdown, door chime), each defaulting to null.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.core.models.CharSequenceHolder

data class DeviceVolumeUi(
    val shouldDisplaySection: Boolean,
    val alarmVolume: CharSequenceHolder? = null,
    val entryCountdown: CharSequenceHolder? = null,
    val exitCountdown: CharSequenceHolder? = null,
    val doorChime: CharSequenceHolder? = null,
)
