/*
 * Declares immediate connectivity and Wi-Fi checks, nullable RSSI info, and a Flow of network
 * availability.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.NetworkRSSIInfo
import kotlinx.coroutines.flow.Flow

interface ConnectivityRepository {
    fun isNetworkAvailable(): Boolean
    fun isWiFiOnAndConnected(): Boolean
    fun isWiFiEnabled(): Boolean
    fun getNetworkRssiInfo(): NetworkRSSIInfo?
    fun monitorNetwork(): Flow<Boolean>
}
