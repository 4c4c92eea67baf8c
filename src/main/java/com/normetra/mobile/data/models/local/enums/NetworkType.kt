package com.normetra.mobile.data.models.local.enums

/**
 * Enum representing the type of current network, WIFI or Cellular
 */
enum class NetworkType {
    /**
     * No value covers an absent connection or other transports.
     */
    WIFI, CELLULAR
}
