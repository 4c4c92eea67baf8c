/*
 * Holds one PbSensorType as a serializable data class, so kotlinx.serialization can encode and
 * restore the value.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

@Serializable
internal data class ConnectWifiForSystemUpdate(
    val sensorType: PbSensorType,
)
