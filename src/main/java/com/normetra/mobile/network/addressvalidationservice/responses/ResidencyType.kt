package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Represents the type of residency found in an address.
 */
enum class ResidencyType {
    /**
     * Street is the default in MetadataResponse when no type is given.
     */
    Firm,
    GeneralDelivery,
    HighRise,
    PostOfficeBox,
    Rural,
    Street
}
