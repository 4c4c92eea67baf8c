/*
 * Starts a Wi-Fi connection and streams its progress as WifiConnectState values.
 */
package com.normetra.mobile.features.wifi_connect

import kotlinx.coroutines.flow.Flow

interface WifiConnectUseCase {
    suspend fun connect(): Flow<WifiConnectState>
}
