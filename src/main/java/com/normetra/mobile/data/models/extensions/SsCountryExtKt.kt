/*
 * Converts SsCountry to the config Country; a new constant must be mapped before it compiles.
 */
@file:JvmName("SsCountryExtKt")

package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.config.model.Country
import com.normetra.mobile.network.yodaservice.enums.SsCountry

fun SsCountry.toCommon(): Country {
    return when (this) {
        SsCountry.US -> Country.US
        SsCountry.GB -> Country.GB
    }
}
