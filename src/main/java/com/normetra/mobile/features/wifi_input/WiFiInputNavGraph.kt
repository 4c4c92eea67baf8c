/*
 * Serializable type-safe route key for the nested Wi-Fi input navigation graph.
 */
package com.normetra.mobile.features.wifi_input

import kotlinx.serialization.Serializable

@Serializable
data object WiFiInputNavGraph
