/*
 * Two-value enum that tells Wi-Fi apart from cellular connections.
 */
package com.normetra.mobile.data.models

enum class NetworkType {
    WIFI,
    CELLULAR
}
