/*
 * Fetches the alarm state of each location for the signed-in user: it reads the current uid from
 * the account repository and passes it to the REST service in a single call.
 */
package com.normetra.mobile.data.repositories.locationAlarmState

import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.responses.LocationAlarmState

import java.io.IOException

class LocationAlarmStateRepositoryImpl(
    private val userAccountRepository: UserAccountRepository,
    private val restClient: NormeTraRestService
) : LocationAlarmStateRepository {

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun getLocationsAlarmState(): List<LocationAlarmState> {
        // The uid's current value is read without waiting, so a null uid fails at once with
        // IllegalStateException and no request is sent.
        val uid = userAccountRepository.uidFlow.value
            ?: throw IllegalStateException("Not logged in")
        // Whatever the REST call throws reaches the caller unchanged, since nothing here catches
        // it.
        return restClient.getLocationsAlarmState(uid)
    }

}
