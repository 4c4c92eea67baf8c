/*
 * Maps PreactResidenceType to integer JSON codes and back for Moshi, with PLACEHOLDER written as
 * 0.
 */
package com.normetra.mobile.network.gatewayservice.typeadapters

import com.normetra.mobile.network.gatewayservice.responses.PreactResidenceType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PreactResidenceTypeAdapter {
    @ToJson
    fun toJson(value: PreactResidenceType): Int = when (value) {
        PreactResidenceType.PLACEHOLDER -> 0
        PreactResidenceType.APARTMENT -> 1
        PreactResidenceType.HOUSE -> 2
        PreactResidenceType.BUSINESS -> 3
    }

    /**
     * Codes other than 1, 2 and 3, such as 0 or 7, read as PLACEHOLDER instead of failing, so
     * writing then reading any value returns the same value.
     */
    @FromJson
    fun fromJson(value: Int): PreactResidenceType = when (value) {
        1 -> PreactResidenceType.APARTMENT
        2 -> PreactResidenceType.HOUSE
        3 -> PreactResidenceType.BUSINESS
        else -> PreactResidenceType.PLACEHOLDER
    }
}
