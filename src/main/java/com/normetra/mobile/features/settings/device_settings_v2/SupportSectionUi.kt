/*
 * Pairs a show-or-hide flag for the support section with its optional URLs.
 */
package com.normetra.mobile.features.settings.device_settings_v2

data class SupportSectionUi(
    val shouldDisplaySection: Boolean,
    val onlineSupportUrl: String?,
    val testModeUrl: String? = null
)
