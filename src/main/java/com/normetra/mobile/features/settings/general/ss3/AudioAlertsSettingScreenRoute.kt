/*
 * Serializable route whose single flag defaults to false when omitted.
 */
package com.normetra.mobile.features.settings.general.ss3

import kotlinx.serialization.Serializable

@Serializable
data class AudioAlertsSettingScreenRoute(
    val fromEntrySensorAnnounce: Boolean = false,
)
