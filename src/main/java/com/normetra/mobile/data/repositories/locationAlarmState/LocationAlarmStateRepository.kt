/*
 * Declares a suspend lookup of the alarm state for each of the account's locations.
 */
package com.normetra.mobile.data.repositories.locationAlarmState

import com.normetra.mobile.network.yodaservice.responses.LocationAlarmState

interface LocationAlarmStateRepository {
    suspend fun getLocationsAlarmState(): List<LocationAlarmState>
}
