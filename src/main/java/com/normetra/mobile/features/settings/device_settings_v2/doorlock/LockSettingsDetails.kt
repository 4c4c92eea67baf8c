/*
 * Holds a single serial string, which can be encoded through the serializer that
 * kotlinx.serialization generates.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import kotlinx.serialization.Serializable

@Serializable data class LockSettingsDetails(val serial: String)
