/*
 * Kotlinx-serializable route holding one flag, skipNameInput, so it can be encoded and decoded.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

@Serializable
internal data class WiFiInputWrapperRoute(
    val skipNameInput: Boolean,
)
