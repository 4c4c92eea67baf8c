/*
 * Persists edits to the current location's settings through the REST service. Each public save
 * method reads the latest value of the location details flow and rebuilds a full settings request
 * from it. It replaces only the edited fields and sends the request through the private save. Time
 * zone changes use a separate endpoint, and some property name changes go through a subscription
 * call instead. Nothing is cached between calls, so each save starts from whatever the flow holds
 * at that moment, and every method throws IllegalStateException when the flow yields no location.
 */
package com.normetra.mobile.data.repositories.location_settings

import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isActiveAndMonitoring
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.requests.ContactPair
import com.normetra.mobile.network.yodaservice.requests.Location
import com.normetra.mobile.network.yodaservice.requests.LocationSettingsInfoRequest
import com.normetra.mobile.network.yodaservice.requests.LocationSettingsInfoRequestBody
import com.normetra.mobile.network.yodaservice.requests.NewLocationRequestBody
import com.normetra.mobile.network.yodaservice.requests.TimeZoneInfoRequest
import com.normetra.mobile.network.yodaservice.requests.toContactPairs
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.RegionUtility
import kotlinx.coroutines.flow.firstOrNull

class LocationSettingsRepositoryImpl (
    val yodaRestService: NormeTraRestService,
    val locationDetailsRepository: LocationDetailsRepository,
) : LocationSettingsRepository {

    /**
     * Sends the whole settings request for the current location, using its accountId and
     * locationId. The address country is mapped through RegionUtility.getPostCountry before
     * sending. A null country throws IllegalStateException here, while
     * constructLocationSettingsRequest falls back to US for the country it puts in the body.
     */
    private suspend fun save(locationSettingsBodyRequest: LocationSettingsInfoRequest) {
        val currentLocation = locationDetailsRepository.currentLocationFlow.firstOrNull()
            ?: error("LocationSettingsRepositoryImpl - Save - No Location found")

        val country = currentLocation.location.address?.country ?: error("LocationSettingsRepositoryImpl - Save - Null Country value")
        yodaRestService.updateLocationSettings(
            userId = currentLocation.location.accountId,
            sid = currentLocation.location.locationId,
            country = RegionUtility.getPostCountry(country),
            body = LocationSettingsInfoRequestBody(locationSettingsBodyRequest)
        )
    }

    /**
     * The time zone endpoint is keyed only by the location id, with no account or country, and it
     * leaves the other settings untouched.
     */
    private suspend fun updateTimeZone(timeZoneInfoRequest: TimeZoneInfoRequest) {
        val currentLocation = locationDetailsRepository.currentLocationFlow.firstOrNull()
            ?: error("LocationSettingsRepositoryImpl - updateTimeZone - No Location found")

        yodaRestService.updateLocationTimeZone(
            sid = currentLocation.location.locationId,
            body = timeZoneInfoRequest
        )
    }

    /**
     * Reads the location once, so the branch choice and the rebuilt request both come from the
     * same snapshot.
     */
    override suspend fun savePropertyName(propertyName: String) {
        val locationDetails =
            checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) { "savePropertyName - Save - No Location found" }

        // Full settings are only saved for monitored locations with a base station; otherwise just the name is updated
        if (locationDetails.hasBaseStation() && locationDetails.isActiveAndMonitoring()) {
            // Starting from the stored values keeps every other field as the server already has
            // it, because save sends the complete request rather than only the changed field.
            val request = constructLocationSettingsRequest(locationDetails).copy(
                locationName = propertyName
            )
            save(request)
        } else {
            updatePropertyNameOnly(
                locationDetails = locationDetails,
                propertyName = propertyName,
            )
        }
    }

    /**
     * The location check makes this throw before any network call when there is no current
     * location. The request itself carries only the time zone.
     */
    override suspend fun saveTimeZone(timeZone: Int) {
        val locationDetails =
            checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) { "saveTimeZone - Save - No Location found" }

        val request = TimeZoneInfoRequest(
            timeZone = timeZone,
        )
        updateTimeZone(request)
    }

    override suspend fun saveAdditionalInfo(additionalInfo: String) {
        val locationDetails =
            checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) { "saveAdditionalInfo - Save - No Location found" }

        // The additional info text goes into the notes field. Every other setting is re-sent from
        // the current snapshot.
        val request = constructLocationSettingsRequest(locationDetails).copy(
            notes = additionalInfo
        )
        save(request)
    }

    override suspend fun savePeopleAtLocation(numAdults: Int, numChildren: Int) {
        val locationDetails =
            checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) { "savePeopleAtLocation - Save - No Location found" }

        // Both counts are replaced together, so a caller changing one must pass the current value
        // of the other.
        val request = constructLocationSettingsRequest(locationDetails).copy(
            numAdults = numAdults,
            numChildren = numChildren
        )
        save(request)
    }

    override suspend fun saveSafeWord(safeWord: String) {
        val locationDetails = checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) {
            "saveSafeWord - No Location found"
        }

        val request = constructLocationSettingsRequest(locationDetails).copy(
            safeWord = safeWord
        )
        save(request)
    }

    override suspend fun saveAddress(address: LocationAddress, residenceType: ResidenceType, timeZone: Int?) {
        val locationDetails = checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) {
            "saveAddress- No Location found"
        }

        // Each address field from the argument replaces the stored one, and state is passed
        // through even when null. The time zone falls back from the argument to the stored value
        // and then to 0. For example, a null argument with a stored time zone of 5 sends 5, and
        // with nothing stored it sends 0.
        val request = constructLocationSettingsRequest(locationDetails).copy(
            street1 = address.street1,
            street2 = address.street2,
            city = address.city,
            county = address.county,
            state = address.state,
            zip = address.zip,
            residenceType = residenceType,
            timeZone = timeZone ?: locationDetails.location.timeZone ?: 0
        )
        save(request)
    }

    override suspend fun saveContact(isPrimaryContact: Boolean, updatedContacts: List<ContactPair>) {
        val locationDetails = checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) {
            "saveContact - No Location found"
        }

        // Only the list selected by isPrimaryContact is replaced, and the other is rebuilt from
        // the stored contacts. For example, isPrimaryContact = false with two pairs keeps the
        // stored primary list and sends exactly those two pairs as secondary contacts.
        val request = constructLocationSettingsRequest(locationDetails).copy(
            primaryContacts = if (isPrimaryContact) updatedContacts
                              else locationDetails.location.contacts?.primaryContacts?.toContactPairs()
                                  ?: emptyList(),
            secondaryContacts = if (!isPrimaryContact) updatedContacts
                                else locationDetails.location.contacts?.secondaryContacts?.toContactPairs()
                                    ?: emptyList()
        )
        save(request)
    }

    /**
     * Posts a Location holding only the new name and null. The country defaults to US when the
     * address is missing, and it is passed without the RegionUtility mapping used in save.
     */
    private suspend fun updatePropertyNameOnly(locationDetails: LocationDetails, propertyName: String) {
        yodaRestService.postSubscription(
            sid = locationDetails.location.locationId,
            country = locationDetails.location.address?.country ?: SsCountry.US,
            body = NewLocationRequestBody(
                Location(propertyName, null)
            )
        )
    }

    /**
     * Mirrors the stored location as a full request. Missing strings become "", counts and the
     * time zone become 0, the residence type becomes HOUSE, the country becomes US and the contact
     * lists become empty. Since the request is sent whole, these defaults are what the server
     * receives for any field a caller does not override.
     */
    private fun constructLocationSettingsRequest(locationDetails: LocationDetails) = LocationSettingsInfoRequest(
        account = locationDetails.location.account,
        locationName = locationDetails.location.name,
        street1 = locationDetails.location.address?.street1 ?: "",
        street2 = locationDetails.location.address?.street2 ?: "",
        city = locationDetails.location.address?.city ?: "",
        county = locationDetails.location.address?.county ?: "",
        state = locationDetails.location.address?.state,
        zip = locationDetails.location.address?.zip ?: "",
        residenceType = locationDetails.location.dispatcherInfo?.residenceType ?: ResidenceType.HOUSE,
        notes = locationDetails.location.dispatcherInfo?.notes ?: "",
        numAdults = locationDetails.location.dispatcherInfo?.numAdults ?: 0,
        numChildren = locationDetails.location.dispatcherInfo?.numChildren ?: 0,
        safeWord = locationDetails.location.dispatcherInfo?.safeWord ?: "",
        timeZone = locationDetails.location.timeZone ?: 0,
        primaryContacts = locationDetails.location.contacts?.primaryContacts?.toContactPairs() ?: emptyList(),
        secondaryContacts = locationDetails.location.contacts?.secondaryContacts?.toContactPairs() ?: emptyList(),
        country = locationDetails.location.address?.country ?: SsCountry.US,
        signature = locationDetails.location.signature
    )
}
