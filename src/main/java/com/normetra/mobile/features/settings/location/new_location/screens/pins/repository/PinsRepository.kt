/*
 * Declares suspend operations that load and store a location's PIN settings. Both accept a
 * nullable LocationDetails and return PinSettings.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins.repository

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.common.PinSettings
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.io.IOException

interface PinsRepository {
    @Throws(
        IllegalStateException::class,
        HttpResponseException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    suspend fun getPinGroup(locationDetails: LocationDetails?, refresh: Boolean): PinSettings

    @Throws(
        IllegalStateException::class,
        HttpResponseException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    /**
     * Returns a PinSettings value to the caller rather than Unit, under the same exception list as
     * getPinGroup.
     */
    suspend fun save(locationDetails: LocationDetails?, pinSettings: PinSettings): PinSettings
}
