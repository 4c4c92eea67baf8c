/*
 * Sealed failures for realtor-sourced address data: toLocationAddress throws MissingData and
 * InvalidCountry, and toTimeZoneEnum throws InvalidTimeZone.
 */
package com.normetra.mobile.data.repositories.validation.address.exceptions

sealed class RealtorAddressValidationException(message: String) : Exception(message) {

  data class NoSuggestions(override val message: String) :
      RealtorAddressValidationException(message)

  data class InvalidCountry(override val message: String) :
      RealtorAddressValidationException(message)

  /**
   * Each message names the one missing field, such as "Missing zip".
   */
  data class MissingData(override val message: String) : RealtorAddressValidationException(message)

  data class InvalidTimeZone(override val message: String) :
      RealtorAddressValidationException(message)
}
