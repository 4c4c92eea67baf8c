/*
 * Holds the texts and optional image shown on one lock sensor sync page.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Only sensorName is a plain String, and sensorImage may be null.
 */
data class LockSensorSyncPageContent(
    val label: CharSequenceHolder,
    val headline: CharSequenceHolder,
    val body: CharSequenceHolder,
    val primaryButtonText: CharSequenceHolder,
    val sensorTypeName: CharSequenceHolder,
    val sensorName: String,
    val sensorImage: ImageResource?,
)
