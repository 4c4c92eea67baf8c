/*
 * Reports a network that is always available, with Wi-Fi on and connected, and gives no RSSI
 * information. The connected flow starts as true and nothing here changes it, so monitorNetwork
 * only ever emits true.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.NetworkRSSIInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FakeConnectivityRepositoryImpl : ConnectivityRepository {

    private val connected = MutableStateFlow(true)

    override fun monitorNetwork(): Flow<Boolean> =
        connected

    override fun isNetworkAvailable(): Boolean =
        true

    override fun isWiFiEnabled(): Boolean =
        true

    override fun isWiFiOnAndConnected(): Boolean =
        true

    override fun getNetworkRssiInfo(): NetworkRSSIInfo? {
        return null
    }

}
