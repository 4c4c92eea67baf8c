/*
 * Reports a constant connected Wi-Fi state. monitorNetwork emits true once and completes, every
 * availability check returns true, and RSSI info is null.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.data.models.NetworkRSSIInfo
import com.normetra.mobile.data.repositories.ConnectivityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DemoConnectivityRepository : ConnectivityRepository {
    override fun monitorNetwork(): Flow<Boolean> {
        return flowOf(true)
    }

    override fun getNetworkRssiInfo(): NetworkRSSIInfo? {
        return null
    }

    override fun isNetworkAvailable(): Boolean {
        return true
    }

    override fun isWiFiEnabled(): Boolean {
        return true
    }

    override fun isWiFiOnAndConnected(): Boolean {
        return true
    }
}
