/*
 * Names the time zones a realtor record can carry, plus the non-zone values Unknown and
 * Unresolved.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import com.normetra.mobile.network.apphubservice.serialization.RealtorTimeZoneSerializer
import kotlinx.serialization.Serializable

/**
 * Decoding goes through RealtorTimeZoneSerializer, which is given Unknown as its default.
 */
@Serializable(with = RealtorTimeZoneSerializer::class)
enum class RealtorTimeZone {
    NewYork,
    Chicago,
    Denver,
    LosAngeles,
    PuertoRico,
    Phoenix,
    Honolulu,
    Anchorage,
    London,
    Guam,
    Unknown,
    Unresolved;
}
