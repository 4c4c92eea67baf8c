/*
 * Serializable data class carrying one serial string, which kotlinx.serialization can encode and
 * decode.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import kotlinx.serialization.Serializable

@Serializable
data class LockFavoriteSettingRoute(
    val serial: String
)
