/*
 * Holds a serializable postal address where only street2 may be omitted from input, then decoding
 * as null.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

@Serializable
data class LicenseeAddress(
  val street1: String,
  val city: String,
  val state: String,
  val postalCode: String,
  val country: String,
  val street2: String? = null,
)
