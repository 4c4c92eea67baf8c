/*
 * Reasons returned by a safeword check, serialized by kotlinx.serialization under the constant
 * names.
 */
package com.normetra.mobile.network.apphubservice.enums

import kotlinx.serialization.Serializable

@Serializable
enum class SafewordValidationReason {
    OK,
    Offensive,
    Ambiguous,
    Unknown
}
