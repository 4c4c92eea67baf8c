/*
 * Only exact, case-sensitive "US" and "GB" map to countries; any other string yields Unknown.
 */
package com.normetra.mobile.features.learning_center

enum class SupportedCountry { US, GB, Unknown }

fun String.toSupportedCountry() =
    when (this) {
        "US" -> SupportedCountry.US
        "GB" -> SupportedCountry.GB
        else -> SupportedCountry.Unknown
    }
