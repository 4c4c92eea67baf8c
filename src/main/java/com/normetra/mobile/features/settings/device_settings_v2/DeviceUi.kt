/*
 * Bundles one device's display data as an immutable value: name, serial, sensor type, offline
 * flag, and an optional icon, status text, error, power and connectivity indicators.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbSensorType

/**
 * Only error, powerStatus and connectivityStatus default to null; icon and status are nullable but
 * must be passed explicitly.
 */
data class DeviceUi(
    val icon: ImageResource?,
    val displayName: String,
    val deviceTypeName: CharSequenceHolder,
    val serial: String,
    val deviceType: PbSensorType,
    val status: CharSequenceHolder?,
    val error: CharSequenceHolder? = null,
    val offline: Boolean,
    val powerStatus: PowerStatus? = null,
    val connectivityStatus: ConnectivityStatus? = null,
)
