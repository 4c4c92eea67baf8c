package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Represents the different footnote types that can be returned
 * if there is a problem with the address.
 */
enum class FootnoteType {
    /**
     * No entry means the address is fine; entries only flag problems returned with the result.
     */
    AddressNotFound,
    UnrecognizedSecondaryAddress,
    NoPlus4Assigned,
    MissingSecondaryNumber
}
