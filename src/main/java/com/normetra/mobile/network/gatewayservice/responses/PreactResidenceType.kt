/*
 * Enumerates residence kinds; PreactResidenceTypeSerializer, not the default enum-name mapping,
 * converts these values to and from serialized form.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.normetra.mobile.network.gatewayservice.serialization.PreactResidenceTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PreactResidenceTypeSerializer::class)
enum class PreactResidenceType {
    PLACEHOLDER,
    APARTMENT,
    HOUSE,
    BUSINESS,
}
