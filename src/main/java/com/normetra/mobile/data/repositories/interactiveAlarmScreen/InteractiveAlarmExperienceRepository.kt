/*
 * Sets out the contract for interactive alarm data: the id of the current alarm, the alarm state
 * as a StateFlow, and suspend calls to refresh or fetch alarm details, check a location's
 * eligibility, and send an action signal with a Boolean result.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.StateFlow

interface InteractiveAlarmExperienceRepository {
    val currentAlarmId: String?
    val alarmStatus: StateFlow<InteractiveAlarmState>

    suspend fun refreshAlarmDetails()
    suspend fun isLocationEligibleForAlarmScreen(currentLocationDetails: LocationDetails): Boolean
    suspend fun sendAlarmActions(alarmActionSignal: InteractiveAlarmActionSignal?): Boolean
    suspend fun getAlarmDetails(): InteractiveAlarmState
}
