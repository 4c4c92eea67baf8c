/*
 * A closed set of overview events: three singletons without data, plus a failure event whose
 * backend error defaults to null.
 */
package com.normetra.mobile.features.dashboard.overview

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

sealed class OverviewEvent {
    object NetworkAvailable : OverviewEvent()
    object ShowBypassDNDCallInfo : OverviewEvent()
    object ShowAlarmAlerts : OverviewEvent()
    data class FailedToCommunicateWithBS(val error: BackendErrorSS3? = null) : OverviewEvent()
}
