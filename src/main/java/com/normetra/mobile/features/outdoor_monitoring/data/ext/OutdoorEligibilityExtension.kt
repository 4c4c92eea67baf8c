/*
 * Reads outdoor monitoring eligibility and live availability from location details, treating a
 * null location as neither.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.ext

import androidx.compose.runtime.Stable
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

/**
 * Any non-null availability makes the location eligible, whatever its value.
 */
@Stable
fun LocationDetails?.isLocationEligibleForOutDoorMonitoring(): Boolean =
    this?.location?.subscriptionFeatures?.outdoorMonitoring?.availability != null

/**
 * Live availability counts only once the location is eligible, and null counts as false.
 */
@Stable
val LocationDetails?.isOutdoorMonitoringActive get() =
    isLocationEligibleForOutDoorMonitoring() &&
            this?.location?.liveOutdoorMonitoring?.isAvailable == true
