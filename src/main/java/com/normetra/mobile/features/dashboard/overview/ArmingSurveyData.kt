/*
 * Holds the dashboard activity, which may be null, three alarm states named old, target and
 * current, and the current location's details.
 */
package com.normetra.mobile.features.dashboard.overview

import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

data class ArmingSurveyData(
    val dashboard: DashboardActivity?,
    val oldState: AlarmState,
    val targetState: AlarmState,
    val currentState: AlarmState,
    val currentLocationDetails: LocationDetails,
)
