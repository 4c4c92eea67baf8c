/*
 * Holds the text and the image that a lock sensor pairing screen shows; every text field is a
 * CharSequenceHolder, and imageResource may be null when there is no image.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

data class LockSensorPairScreenContent(
    val label: CharSequenceHolder,
    val headline: CharSequenceHolder,
    val body: CharSequenceHolder,
    val buttonText: CharSequenceHolder,
    val sensorTypeName: CharSequenceHolder,
    val errorDialogHeadline: CharSequenceHolder,
    val imageResource: ImageResource?,
)
