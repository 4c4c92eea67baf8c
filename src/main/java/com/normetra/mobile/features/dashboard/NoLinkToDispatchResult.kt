/*
 * Data holder whose fields all default to null or false, so it can be built with no arguments.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.network.yodaservice.enums.SsCountry

internal data class NoLinkToDispatchResult(
    val baseStationSerial: String? = null,
    val country: SsCountry? = null,
    val hasNLTD: Boolean = false
)
