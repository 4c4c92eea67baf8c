/*
 * Loads and saves PIN settings for a location, with two backend paths chosen by isSS3(). Both
 * public methods reject null or inactive location details, then pass the location id as sid to a
 * private load or save helper for that system type. The SS2 helpers check the HTTP response and
 * throw HttpResponseException with its code, message and error body. The SS3 helpers use the
 * "pins" settings section and throw with code 200 when the response lacks settings or pins.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins.repository

import com.normetra.mobile.data.models.extensions.isActive
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.PinSettings
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

/**
 * [PinsRepository] implementation
 */
class PinsRepositoryImpl constructor(
    private val restClient: NormeTraRestService
) : PinsRepository {
    override suspend fun getPinGroup(
        locationDetails: LocationDetails?,
        refresh: Boolean
    ): PinSettings {
        // Precondition shared with save: a null or inactive location fails before any network
        // call.
        if (locationDetails == null || !locationDetails.isActive()) {
            throw IllegalStateException("No (active) subscription found")
        }

        val sid = locationDetails.location.locationId
        val isSs3 = locationDetails.isSS3()

        return if (isSs3) {
            loadSs3Pins(sid, refresh)
        } else {
            loadSs2Pins(sid, refresh)
        }
    }

    override suspend fun save(locationDetails: LocationDetails?, pinGroup: PinSettings): PinSettings {
        if (locationDetails == null || !locationDetails.isActive()) {
            throw IllegalStateException("No (active) subscription found")
        }

        val sid = locationDetails.location.locationId
        val isSs3 = locationDetails.isSS3()

        return if (isSs3) {
            saveSs3Pins(sid, pinGroup)
        } else {
            saveSs2Pins(sid, pinGroup)
        }
    }

    private suspend fun loadSs2Pins(sid: String, refresh: Boolean): PinSettings {
        // The SS2 call gets the negation of refresh, so refresh = true passes false; the SS3 path
        // passes refresh unchanged.
        val response = restClient.getPinsState(sid, !refresh)
        val body = response.body()
        // A successful response with a null body still throws.
        return if (response.isSuccessful && body != null) {
            body.toPinSettings()
        } else {
            throw HttpResponseException(
                response.code(),
                response.message(),
                response.errorBody()?.string() ?: ""
            )
        }
    }

    private suspend fun loadSs3Pins(sid: String, refresh: Boolean): PinSettings {
        // Missing settings are reported with status 200 and an explanatory body, not an HTTP error
        // code.
        val settings = restClient.getSS3SettingsSuspend(sid, "pins", refresh).settings
            ?: throw HttpResponseException(200, "", "settings or pins are null")
        val pins = settings.pins
        // Keep only custom pins that have both a name and a pin
        val customPins = pins?.customPins?.filter { it?.name.isNullOrEmpty().not() && it?.pin.isNullOrEmpty().not() }
        // If pins is null, this returns a PinSettings with every field null rather than throwing.
        return PinSettings(pins?.master, pins?.duress, customPins, pins?.lastUpdated)
    }

    private suspend fun saveSs2Pins(sid: String, pinGroup: PinSettings): PinSettings {

        val response = restClient.postPinsState(sid, pinGroup.toSS2PinGroup())

        // On success the caller's pinGroup is returned, not data from the server.
        return if (response.isSuccessful) {
            pinGroup
        } else {
            throw HttpResponseException(
                response.code(),
                response.message(),
                response.errorBody()?.string() ?: ""
            )
        }
    }

    private suspend fun saveSs3Pins(sid: String, pinGroup: PinSettings): PinSettings {
        val response = SS3SystemSettingsImmutable(pinGroup, null)
        // Unlike SS2, the result is the pins section the server sends back after the post.
        val pins = restClient.postSS3SettingsStateSuspend(sid, "pins", response).settings?.pins
        return if (pins != null) {
            pins
        } else {
            throw HttpResponseException(200, "", "settings or pins are null")
        }
    }
}
