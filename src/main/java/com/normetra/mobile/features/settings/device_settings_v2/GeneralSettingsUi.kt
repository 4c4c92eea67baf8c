/*
 * UI state for the general settings section: whether it shows, whether removal is allowed, and
 * optional name-announcement text.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.core.models.CharSequenceHolder

data class GeneralSettingsUi(
    val canRemoveDevice: Boolean,
    val shouldDisplaySection: Boolean,
    val deviceNameAnnounce: CharSequenceHolder? = null,
)
