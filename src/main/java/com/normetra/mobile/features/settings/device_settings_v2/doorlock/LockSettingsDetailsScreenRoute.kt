/*
 * Wraps a single serial string in a serializable class with the same one field as
 * LockSettingsDetails.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import kotlinx.serialization.Serializable

@Serializable data class LockSettingsDetailsScreenRoute(val serial: String)
