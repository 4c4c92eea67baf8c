/*
 * Serializable navigation destination for the device settings list screen, carrying no arguments.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import kotlinx.serialization.Serializable

@Serializable
object DeviceSettingsListScreenRoute
