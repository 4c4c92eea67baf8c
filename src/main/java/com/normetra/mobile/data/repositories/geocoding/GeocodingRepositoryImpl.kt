/*
 * Turns a LocationAddress into one comma-separated query string, sends it to the geocoding service
 * and keeps only the first result's location. It logs a warning and returns null when nothing
 * usable comes back.
 */
package com.normetra.mobile.data.repositories.geocoding

import com.normetra.mobile.network.geocoding.GeocodingRestService
import com.normetra.mobile.network.geocoding.responses.Location
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import timber.log.Timber

class GeocodingRepositoryImpl(private val restService: GeocodingRestService) : GeocodingRepository {
	override suspend fun getCoordinates(address: LocationAddress): Location? {
		return restService.getGeocode(address.toGeocodingAddress())
			.results
			.firstOrNull()
			?.geometry
			?.location ?: kotlin.run {
			Timber.w("Got no coordinates for the given address: $address")
			null
		}
	}

	/**
	 * For example street1 "1 Main St", empty street2, city "Leeds", null state, zip "LS1" and GB
	 * give "1 Main St, Leeds LS1, United Kingdom".
	 */
	private fun LocationAddress.toGeocodingAddress(): String {
		val address = StringBuilder()

		// Street 1
		address.append(street1)

		// Street 2
		if (street2.isNotEmpty()) {
			address.append(", ").append(street2)
		}

		// City
		address.append(", ").append(city)

		// State
		if (state != null) {
			address.append(", ").append(state)
		}

		// Zip
		if (zip.isNotEmpty()) {
			// Zip follows the previous part after a space, not a comma.
			address.append(" ").append(zip)
		}

		// Country
		address.append(", ")

		// Using when as an expression makes the compiler require every SsCountry case, so a new
		// country will not build until it gets a name here.
		when (country) {
			SsCountry.US -> address.append(US_LONG_NAME)
			SsCountry.GB -> address.append(UK_LONG_NAME)
		}.run { /* exhaustive */ }

		return address.toString()
	}

	companion object {
		private const val UK_LONG_NAME = "United Kingdom"
		private const val US_LONG_NAME = "United States of America"
	}
}
