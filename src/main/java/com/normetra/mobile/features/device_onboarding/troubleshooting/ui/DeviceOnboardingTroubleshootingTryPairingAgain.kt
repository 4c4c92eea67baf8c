/*
 * Wraps one PbSensorType in a kotlinx-serializable data class, so it can be encoded and decoded.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

/**
 * The serialization plugin needs PbSensorType to have its own serializer, or compilation fails.
 */
@Serializable
internal data class DeviceOnboardingTroubleshootingTryPairingAgain(
    val sensorType: PbSensorType
)
