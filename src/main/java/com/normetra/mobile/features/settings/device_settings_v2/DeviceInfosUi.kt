/*
 * Plain holder for one device's display values.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.ImageResource

/**
 * Only displayName and serial are non-null. Banner and both statuses default to null, and icon
 * must be passed explicitly, even when null.
 */
data class DeviceInfosUi(
    val icon: ImageResource?,
    val displayName: String,
    val serial: String,
    val banner: BannerData? = null,
    val powerStatus: PowerStatus? = null,
    val connectivityStatus: ConnectivityStatus? = null,
)
