/*
 * Maps a realtor lookup candidate to a LocationAddress and a realtor time zone to a TimeZoneEnum.
 * When a field is missing or a value cannot be mapped, it throws a
 * RealtorAddressValidationException subtype instead of returning partial data. Only the country
 * "US" and eight time zones are accepted.
 */
package com.normetra.mobile.data.repositories.validation.address

import com.normetra.mobile.data.repositories.validation.address.exceptions.RealtorAddressValidationException
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorCandidate
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorTimeZone
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

const val COUNTRY_US = "US"

/**
 * Fields are checked in the order street1, city, county, state, zip, then country, so the first
 * gap decides the error: a candidate lacking both city and zip throws MissingData("Missing city").
 */
fun RealtorCandidate.toLocationAddress(): LocationAddress {
  val address1 =
      street1
          ?: throw RealtorAddressValidationException.MissingData("Missing street1")
  // street2 is optional, and null becomes an empty string instead of failing.
  val address2 = street2.orEmpty()
  val city = city ?: throw RealtorAddressValidationException.MissingData("Missing city")
  val county = county ?: throw RealtorAddressValidationException.MissingData("Missing county")
  val state = state ?: throw RealtorAddressValidationException.MissingData("Missing state")
  val zip = zip ?: throw RealtorAddressValidationException.MissingData("Missing zip")
  val country = country
  val ssCountry =
      when (country) {
        // The match is exact, so "us" or "CA" falls to else and throws InvalidCountry.
        COUNTRY_US -> SsCountry.US
        else -> throw RealtorAddressValidationException.InvalidCountry("Invalid country: $country")
      }
  return LocationAddress(
      address1, address2, "", city, county, state, zip, ssCountry, 0
  )
}

fun RealtorTimeZone?.toTimeZoneEnum(): TimeZoneEnum =
    when (this) {
      RealtorTimeZone.NewYork -> TimeZoneEnum.NEW_YORK
      RealtorTimeZone.Chicago -> TimeZoneEnum.CHICAGO
      RealtorTimeZone.Denver -> TimeZoneEnum.DENVER
      RealtorTimeZone.LosAngeles -> TimeZoneEnum.LOS_ANGELES
      RealtorTimeZone.PuertoRico -> TimeZoneEnum.PUERTO_RICO
      RealtorTimeZone.Phoenix -> TimeZoneEnum.PHOENIX
      RealtorTimeZone.Honolulu -> TimeZoneEnum.HONOLULU
      RealtorTimeZone.Anchorage -> TimeZoneEnum.ANCHORAGE
      else ->
          throw RealtorAddressValidationException.InvalidTimeZone("Invalid timezone: $this")
    }
