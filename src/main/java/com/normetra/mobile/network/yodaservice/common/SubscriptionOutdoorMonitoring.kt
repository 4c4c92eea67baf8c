/*
 * Groups outdoor monitoring settings (availability, monitoring windows and a camera cap), each
 * nullable and null by default when omitted.
 */
package com.normetra.mobile.network.yodaservice.common

import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability

data class SubscriptionOutdoorMonitoring(
    val availability: OutdoorMonitoringAvailability? = null,
    val monitoringWindows: MonitoringWindows? = null,
    val maxCameras: Int? = null
)
