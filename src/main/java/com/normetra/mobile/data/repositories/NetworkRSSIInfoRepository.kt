/*
 * Exposes the current network RSSI reading through a single, non-suspending getter.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.NetworkRSSIInfo

interface NetworkRSSIInfoRepository {
    fun getNetworkRssiInfo(): NetworkRSSIInfo
}
