/*
 * Fakes a Wi-Fi connection flow: it emits two Connecting states 1.5 seconds apart, then turns
 * either an injected error or the stored network name and password into Error or Connected.
 * errorFlow is shared between the injector and the running flow, and the flow clears it after each
 * emission.
 */
package com.normetra.mobile.features.wifi_setup.tests

import com.normetra.mobile.features.wifi_connect.BleConnectionLostException
import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.WiFiConnectRepository
import com.normetra.mobile.features.wifi_connect.WifiConnectState
import com.normetra.mobile.features.wifi_connect.WifiConnectUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

/**
 * Debug [WifiConnectUseCase] that simulates connection results based on the entered network name and password.
 */
internal class DebugWifiConnectUseCaseImpl(private val repository: WiFiConnectRepository) :
    WifiConnectUseCase {
    /**
     * Public so callers can push an error into a running connect flow; null means no error is
     * pending.
     */
    val errorFlow = MutableStateFlow<Exception?>(null)

    override suspend fun connect(): Flow<WifiConnectState> =
        flow {
            emit(WifiConnectState.Connecting(false))
            // we emulate BLE connection state
            delay(1500)
            emit(WifiConnectState.Connecting(true))
            delay(1500)
            // Collecting a StateFlow never ends, so the returned flow stays active and runs this
            // mapping again on each errorFlow change.
            errorFlow.transform { errorState ->
                val ssid = repository.networkSsid!!
                val password = repository.networkPassword!!
                // map the entered network to a simulated result
                val appState = if (errorState != null) {
                    // a pending error takes precedence over the simulated result
                    WifiConnectState.Error(errorState)
                } else if (debugNetworkInfo.containsKey(ssid).not()) {
                    WifiConnectState.Error(NetworkSetupException.WrongNetwork())
                } else if (ssid == "throw_backend_failure") {
                    WifiConnectState.Error(NetworkSetupException.BackEndFailure(attempt = 1))
                } else if (ssid == "throw_no_internet") {
                    WifiConnectState.Error(NetworkSetupException.ConnectedNoInternet())
                } else if (ssid == "throw_ble_error") {
                    WifiConnectState.Error(BleConnectionLostException())
                } else if (debugNetworkInfo[ssid] != password) {
                    // Reached only for known names without throw_ behaviour, so Home_WiFi with a
                    // wrong password gives WrongPassword, and with the listed password gives
                    // Connected.
                    WifiConnectState.Error(NetworkSetupException.WrongPassword())
                } else {
                    WifiConnectState.Connected
                }
                emit(appState)
            }.collect {
                emit(it)
                // Clearing an error changes the state, so the mapping runs again and the simulated
                // result follows; clearing null emits nothing.
                errorFlow.value = null
            }
        }
}
