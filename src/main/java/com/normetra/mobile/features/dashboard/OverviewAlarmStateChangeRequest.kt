/*
 * Bundles a requested alarm state and its change source with an optional reminder id and crontab,
 * both defaulting to null.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.features.dashboard.overview2.OverviewRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState

data class OverviewAlarmStateChangeRequest(
    val alarmState: AlarmState,
    val source: OverviewRepository.SystemStateChangeSource,
    val reminderId: String? = null,
    val crontab: String? = null
)
