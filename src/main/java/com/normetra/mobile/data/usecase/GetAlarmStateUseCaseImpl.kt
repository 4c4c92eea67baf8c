/*
 * Derives the alarm state from the repository's current location. It reads either the cached
 * property or the first value of the location flow, and falls back to UNKNOWN.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.firstOrNull

internal class GetAlarmStateUseCaseImpl(
    private val locationDetailsRepository: LocationDetailsRepository
) : GetAlarmStateUseCase {

    override operator fun invoke() =
        getState(locationDetailsRepository.currentLocation)

    override suspend fun latest() =
        getState(locationDetailsRepository.currentLocationFlow.firstOrNull())

    /**
     * A missing location, system or alarm state each gives AlarmState.UNKNOWN.
     */
    private fun getState(currentLocation: LocationDetails?) =
        currentLocation?.system?.alarmState ?: AlarmState.UNKNOWN
}
