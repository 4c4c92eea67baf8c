/*
 * Groups permit expiry values. The three nullable fields default to false or an empty string, and
 * the error text defaults to null.
 */
package com.normetra.mobile.features.settings.location.permitting

data class PermitExpiryInfo constructor(
    val isPermitEternal: Boolean? = false,
    val expirationDate: String? = "",
    val hasPermitExpired: Boolean? = false,
    val permitExpiryInfoError: Boolean = false,
    val permitExpiryErrorText: Int? = null,
)
