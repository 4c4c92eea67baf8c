/*
 * Display data for one lock sensor: its name, headline text and type, plus an image that defaults
 * to null when omitted.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbSensorType

data class LockSensorUnsyncUi (
    val sensorName: String,
    val sensorImage: ImageResource? = null,
    val headline: CharSequenceHolder,
    val sensorType: PbSensorType
)
