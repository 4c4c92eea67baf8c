package com.normetra.mobile.network.addressvalidationservice.requests

/**
 * Wraps validated address requests so that they can be sent together.
 *
 * @param validateAddress the addresses to validate
 */
internal data class WrapValidatedAddressRequest(
    @Suppress("unused")
    val validateAddress: List<ValidatedAddressRequest>
)
