/*
 * Correction kinds reported by RealtorCorrection, decoded by constant name; Unknown is the type
 * used when the field is absent.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

enum class RealtorCorrectionType {
    ZipCode,
    CitySpelling,
    State,
    MultipleMatches,
    StreetCardinalDirection,
    StreetComponent,
    StreetSpelling,
    StreetAbbreviation,
    MultipleZip4Matches,
    StreetPreferredName,
    CityPreferredName,
    City,
    ZipCodeUpdated,
    Unknown,
}
