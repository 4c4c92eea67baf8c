/*
 * Decides whether a location has outdoor coverage now: the alarm must be home, away or alarming,
 * live outdoor monitoring must be active, and at least one camera must have it on.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.ext

import androidx.compose.runtime.Stable
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

@Stable
fun LocationDetails?.isOutdoorCoverageActive(cameras: List<PbCamera>) =
    this.isActiveMonitoringAlarmState &&
            this.isOutdoorMonitoringActive &&
            cameras.any { it.outdoorMonitoringActive() }

/**
 * A null location, system, alarm state or base state gives false, since null is not in the set.
 */
@Stable
val LocationDetails?.isActiveMonitoringAlarmState
    get() =
    this?.system?.alarmState?.baseState in setOf(
        AlarmState.HOME,
        AlarmState.AWAY,
        AlarmState.ALARM
    )
