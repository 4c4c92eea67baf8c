/*
 * Pairs a network type with a signal strength reading that may be null.
 */
package com.normetra.mobile.data.models.local

import com.normetra.mobile.data.models.local.enums.NetworkType

data class NetworkRSSIInfo(val networkType: NetworkType, val rssi: Int?)
