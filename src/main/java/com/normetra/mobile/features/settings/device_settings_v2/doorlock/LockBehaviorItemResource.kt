/*
 * Describes one selectable item: a value of generic type T, its display title, and whether it is
 * selected.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.core.models.CharSequenceHolder

data class LockBehaviorItemResource<T>(
    val type: T,
    val title: CharSequenceHolder,
    val selected: Boolean
)
