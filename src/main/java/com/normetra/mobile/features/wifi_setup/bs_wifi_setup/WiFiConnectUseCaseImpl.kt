/*
 * Starts a Wi-Fi connection for the current SID through WifiSetupOperator and reports progress in
 * a state flow that the operator's listener callbacks update. connect reads the SID and resets the
 * state to a Connecting state that is not yet slow. It then loads the SSID and password held in
 * WiFiConnectRepository, registers a listener with the operator and returns the flow. Failure
 * reasons become NetworkSetupException subtypes wrapped in an Error state. The flow and the
 * failure counter belong to the instance, so repeated connect calls share them.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.WiFiConnectRepository
import com.normetra.mobile.features.wifi_connect.WifiConnectState
import com.normetra.mobile.features.wifi_connect.WifiConnectUseCase
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkError
import com.normetra.mobile.features.wifi_networks_setup.operator.WifiSetupOperator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

class WiFiConnectUseCaseImpl(
    private val operator: WifiSetupOperator,
    private val sidRepository: SidRepository,
    private val repository: WiFiConnectRepository,
) : WifiConnectUseCase {

    private companion object {
        @Deprecated("")
        const val WIFI_ERROR = "WifiError"

        @Deprecated("")
        const val WIFI_CONNECT_FAIL = "WifiConnectFail"

        @Deprecated("")
        const val WIFI_AP_NOT_FOUND = "WifiAPNotFound"

        @Deprecated("")
        const val WIFI_UNKNOWN_ERROR = "WifiUnknownError"
    }

    /**
     * Counts unknown failures over the instance's lifetime. connect never resets it, so each
     * BackEndFailure carries a running total.
     */
    private var unknownFailureCount: Int = 0
    /**
     * Every connect call returns this same flow, so a collector also sees updates from later
     * attempts.
     */
    val state: MutableStateFlow<WifiConnectState> =
        MutableStateFlow(WifiConnectState.Connecting(isTakingLong = false))

    override suspend fun connect(): Flow<WifiConnectState> {
        // Throws IllegalStateException when the SID flow ends empty or emits null. This happens
        // before the reset below, so the previous state stays in place.
        val currentSid = sidRepository.sidFlow.firstOrNull() ?: error("SID not found")
        // A retry after Error or Connected starts from Connecting again. A missing SSID or
        // password still throws after this reset.
        state.update { WifiConnectState.Connecting(isTakingLong = false) }
        val ssid = repository.networkSsid ?: error("SSID not found")
        val password = repository.networkPassword ?: error("Password not found")
        // connect does not wait for a callback. Results reach callers only through the state
        // updates made by this listener.
        operator.updateWifiConnection(currentSid, ssid, password, object : WifiSetupOperator.UpdateListener {
            // Confirmation is shown only through onPending, which sets isTakingLong = true.
            override fun onConfirmingConnection() {}

            override fun onSuccess() {
                state.update { WifiConnectState.Connected }
            }

            override fun onPending() {
                state.update { WifiConnectState.Connecting(isTakingLong = true) }
            }

            override fun onFailure(reason: ConnectToNetworkError) {
                val setupException = when (reason) {
                    // A timeout in the Wi-Fi check is handled like a connect failure and reported
                    // as a wrong password.
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_TIMEOUT,
                    ConnectToNetworkError.WIFI_CONNECT_FAIL,
                    -> NetworkSetupException.WrongPassword(WIFI_CONNECT_FAIL)

                    ConnectToNetworkError.WIFI_AP_NOT_FOUND -> NetworkSetupException.WrongNetwork(WIFI_AP_NOT_FOUND)
                    ConnectToNetworkError.WIFI_ERROR -> NetworkSetupException.ConnectedNoInternet(WIFI_ERROR)
                    // Because the when is used as a value, it must cover every
                    // ConnectToNetworkError. A new reason has to be added to one of these
                    // branches.
                    ConnectToNetworkError.UNKNOWN_ERROR,
                    ConnectToNetworkError.UNKNOWN_POST_SETTINGS_FAILURE,
                    ConnectToNetworkError.UNKNOWN_GET_SETTINGS_FAILURE,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_NO_ETAG,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_FORBIDDEN_ACCESS,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_UNKNOWN,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_EMPTY_BODY,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_IO_EXCEPTION,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_OTHER_FAILURE,
                    ConnectToNetworkError.UNKNOWN_GET_USER_FAILURE,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_ERROR_RESPONSE,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_NO_OPERATION_UUID,
                    ConnectToNetworkError.UNKNOWN_WIFI_CHECK_NO_FAIL_REASON,
                    -> {
                        // The count goes up before the exception is built. The first unknown
                        // failure therefore reports 1, and the second reports 2.
                        unknownFailureCount++
                        NetworkSetupException.BackEndFailure(unknownFailureCount, WIFI_UNKNOWN_ERROR)
                    }
                }
                // Error replaces the Connecting state, but later callbacks can still overwrite it.
                state.update { WifiConnectState.Error(setupException) }
            }
        })
        return state
    }
}
