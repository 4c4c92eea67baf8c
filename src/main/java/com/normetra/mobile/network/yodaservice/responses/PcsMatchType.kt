/*
 * A three-value match type enum whose serialization goes through PcsMatchTypeSerializer instead of
 * the default enum handling.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.PcsMatchTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PcsMatchTypeSerializer::class)
enum class PcsMatchType {
    Unknown,
    Manual,
    Automatic,
}
