/*
 * Defines how location details are read and refreshed. The current location and all stored
 * locations are each offered both as a snapshot property and as a flow. Suspend functions fetch,
 * write or remove details. Two CompletableFuture variants let callers outside coroutines start a
 * refresh or an update. The @Throws lists declare the checked exceptions that Java callers of
 * these calls must handle.
 */
package com.normetra.mobile.data.repositories.location

import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.io.IOException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.Flow

/**
 * Interface related to get LocationDetails from Repository
 */
interface LocationDetailsRepository {
    /**
     * Latest snapshot without collecting a flow; null when no current location is known.
     */
    val currentLocation: LocationDetails?
    val currentLocationFlow: Flow<LocationDetails?>
    val allLocations: List<LocationDetails>
    val allLocationsFlow: Flow<List<LocationDetails>>
    suspend fun update(locationDetails: LocationDetails)

    suspend fun remove(locationId: String)

    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
    )
    /**
     * Returns nothing, so callers read the refreshed data through the location properties.
     */
    suspend fun refreshCurrentLocation()

    suspend fun refreshAlarmState(locationDetails: LocationDetails): LocationDetails

    suspend fun setAlarmState(
        locationDetails: LocationDetails,
        alarmState: AlarmState
    ): LocationDetails

    suspend fun getLocationDetails(locationId: String): LocationDetails

    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
        BackendErrorSS2Exception::class,
    )
    /**
     * Declared nullable, so callers must handle a missing zone list.
     */
    suspend fun getZones(): List<Zone>?
    fun refreshCurrentLocationFuture(): CompletableFuture<Void?>
    fun updateFuture(locationDetails: LocationDetails): CompletableFuture<Void?>
}
