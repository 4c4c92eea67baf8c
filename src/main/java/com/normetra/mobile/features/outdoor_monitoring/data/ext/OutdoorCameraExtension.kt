/*
 * Decides for each camera whether outdoor monitoring is supported and, for PbCamera, whether it is
 * switched on. The PbCamera checks convert to SsCamera through toSs, so the subscription,
 * battery-outdoor model and supported-features rules live in one place.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.ext

import androidx.compose.runtime.Stable
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.extensions.isFalse
import com.normetra.mobile.network.extensions.isTrue

/**
 * Support is decided entirely by the converted SsCamera.
 */
@Stable
fun PbCamera.supportsOutdoorMonitoring() =
    toSs().supportsOutdoorMonitoring()

/**
 * Needs support plus an admin flag equal to true, so a null flag counts as off.
 */
@Stable
fun PbCamera.outdoorMonitoringActive() =
    supportsOutdoorMonitoring() && settings.admin.outdoorMonitoringEnabled == true

// Outdoor battery cameras rely on the admin setting rather than the supported features.
@Stable
fun SsCamera.supportsOutdoorMonitoring() =
    if(cameraSubscription?.isEnabled.isFalse()) false
    else if(model == SsCameraModel.SHIELD_BATTERY_OUTDOOR) cameraSettings.admin.outdoorMonitoringEnabled.isTrue()
    else supportedFeatures.isOutdoorMonitoringSupported
