/*
 * Wraps a single PbSensorType in a serializable data class, so equality and copying depend only on
 * that field.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import com.normetra.mobile.network.data.PbSensorType
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceOnboardingTroubleshootingBaseStationAnnouncement(val sensorType: PbSensorType)
