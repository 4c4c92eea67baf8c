/*
 * Gives each SsCountry its Locale; the when has no else, so every new enum value needs its own
 * branch.
 */
package com.normetra.mobile.network.extensions

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.util.Locale

fun SsCountry.locale(): Locale {
    return when (this) {
        SsCountry.US -> Locale.US
        SsCountry.GB -> Locale.UK
    }
}
