/*
 * Sealed address-validation failures, with two message-carrying subtypes, AddressNotFound and
 * POBox, that callers can match exhaustively.
 */
package com.normetra.mobile.data.repositories.validation.address.exceptions

sealed class AddressValidationException(message: String) : Exception(message) {

  data class AddressNotFound(override val message: String) : AddressValidationException(message)

  data class POBox(override val message: String) : AddressValidationException(message)
}
