/*
 * Enumerates the kinds of address problems an issue can report, ranging from postal delivery forms
 * such as PO boxes to failed address matches.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

enum class RealtorIssueType {
    GeneralDeliveryAddress,
    POBox,
    RuralRoute,
    NoMatchFound,
    InvalidCityStateZip,
    UnknownAddress,
    AddressNotFound,
    MissingSecondaryAddress,
    InsufficientAddressData,
    DualAddress,
    UniqueZip,
    NewAddress,
    UnrecognizedSecondaryAddress,
    MagnetStreetSyndrome,
    NoStreetDelivery,
    MilitaryOrDiplomaticZip,
    Unknown,
}
