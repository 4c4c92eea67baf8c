/*
 * Resolves a postal address to coordinates, giving null when no location is found.
 */
package com.normetra.mobile.data.repositories.geocoding

import com.normetra.mobile.network.geocoding.responses.Location
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

interface GeocodingRepository {
	suspend fun getCoordinates(address: LocationAddress): Location?
}
