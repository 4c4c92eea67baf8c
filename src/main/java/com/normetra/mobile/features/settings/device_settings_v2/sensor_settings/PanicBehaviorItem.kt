/*
 * Describes one selectable panic behavior choice for display, with its text held as
 * CharSequenceHolder and the description optional.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.PanicBehaviorType

data class PanicBehaviorItem(
    val type: PanicBehaviorType,
    val title: CharSequenceHolder,
    val description: CharSequenceHolder? = null,
    val selected: Boolean,
)
