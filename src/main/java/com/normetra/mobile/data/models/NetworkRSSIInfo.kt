/*
 * Pairs a network type with an RSSI reading that may be null.
 */
package com.normetra.mobile.data.models

data class NetworkRSSIInfo(val networkType: NetworkType, val rssi: Int?)
