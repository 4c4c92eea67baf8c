package com.normetra.mobile.contentful.strings

import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * Each country uses its own store name, so strings from one country never mix with another's.
 */
private fun SsCountry.dbName() = when (this) {
    SsCountry.US -> "contentful-strings"
    SsCountry.GB -> "contentful-strings-gb"
}
