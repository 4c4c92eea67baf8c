package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import kotlinx.serialization.Serializable

/**
 * Navigation arguments; ssid and password are null when nothing is prefilled.
 */
@Serializable
data class BaseStationNetworkChangeNavGraph(
    val ssid: String? = null,
    val password: String? = null,
    val supportsNetworkScan: Boolean
)
