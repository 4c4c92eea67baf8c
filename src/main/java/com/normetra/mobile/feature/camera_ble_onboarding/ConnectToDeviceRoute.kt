/*
 * Route to the connect screen, carrying the scanned device identifier for its view model.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

@Serializable
public data class ConnectToDeviceRoute(
    val identifier: String,
)
