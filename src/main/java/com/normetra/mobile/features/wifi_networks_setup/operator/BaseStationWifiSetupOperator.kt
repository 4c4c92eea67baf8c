/*
 * Connects a base station to a chosen Wi-Fi network and reports each stage through the
 * WifiSetupOperator listeners. Listing networks goes to FetchBSWifiSsidManager, and its callbacks
 * are forwarded unchanged. Updating a connection posts the SSID and password as normal settings
 * and checks that the returned settings show the new SSID, with a forced settings read as a
 * fallback. It then runs a system Wi-Fi check and, if that passes, refreshes the current location
 * before reporting success. Both coroutine jobs are kept in fields so that cancel() can stop them
 * together with the three managers' own work.
 */
package com.normetra.mobile.features.wifi_networks_setup.operator

import android.annotation.SuppressLint
import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager
import com.normetra.mobile.data.network.manager.wifi_networks_setup.FetchBSWifiSsidManager
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkError
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo
import com.normetra.mobile.network.yodaservice.common.SS3NormalSettingsImmutable
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import com.normetra.mobile.utils.Utility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BaseStationWifiSetupOperator(
    private val fetchBSWifiSsidManager: FetchBSWifiSsidManager,
    private val ss3SettingsManager: SS3SettingsInterface,
    private val systemWifiCheckManager: SystemWifiCheckManager,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val coroutineScope: CoroutineScope,
) : WifiSetupOperator {

    /**
     * Holds the job from the latest updateWifiConnection call. Each call overwrites it, so
     * cancel() reaches only the most recent post.
     */
    var postSettingsJob: Job? = null
    /**
     * Set only when the system check reports a connection, and overwritten by each later
     * successful check.
     */
    var refreshLocationJob: Job? = null

    // region Public Interface Functions
    override fun fetchSsidList(sid: String?, listener: WifiSetupOperator.FetchListener) {
        // Each manager callback maps one to one onto the fetch listener: pending to onPending,
        // failed to onFailure, completed to onSuccess with the same list.
        fetchBSWifiSsidManager.fetchBSWifiSsidsList(sid, object :
            FetchBSWifiSsidManager.Listener {
            override fun onSearchWifiNetworksPending() {
                listener.onPending()
            }

            override fun onSearchWifiNetworksFailed() {
                listener.onFailure()
            }

            override fun onSearchWifiNetworksCompleted(wifiSsidsList: List<WifiSsidInfo>) {
                listener.onSuccess(wifiSsidsList)
            }
        })
    }

    override fun updateWifiConnection(
        sid: String,
        ssid: String,
        password: String,
        listener: WifiSetupOperator.UpdateListener,
    ) {
        // Only the SSID and password are filled in here. constructSS3RequestBody wraps them with
        // pins left null.
        val credentialSettings =
            SS3NormalSettingsImmutable(
                wifiSSID = ssid,
                wifiPassword = password
            )
        val requestBody = constructSS3RequestBody(
            ss3NormalSettings = credentialSettings
        )

        // Runs on the injected scope. The block below switches to Dispatchers.Main, so every
        // listener callback from this path runs on the main dispatcher.
        postSettingsJob = coroutineScope.launch {
            val postSettingsResult = ss3SettingsManager.postSS3SettingsImmutable(
                sid = sid,
                section = SettingsType.NORMAL,
                body = requestBody
            )

            withContext(Dispatchers.Main) {
                // A successful post is not enough on its own: the echoed settings must show the
                // requested SSID. For example, posting "HomeNet" and getting back "OldNet", or no
                // SSID at all, leads to a forced re-read instead of the check.
                postSettingsResult.onSuccess { settingsResponse ->
                    if (settingsResponse.responseBodyContainsWifiSsid(ssid)) {
                        onSettingsUpdated(sid, listener)
                    } else {
                        forceRefreshSS3Settings(sid, ssid, listener)
                    }
                }
                postSettingsResult.onFailure { error ->
                    error?.let {
                        // Cancellation is rethrown so the coroutine stops instead of reporting a
                        // failure to the listener.
                        if (it is CancellationException) {
                            throw it
                        } else {
                            // The error is classified by substring of its message. A message
                            // containing "Access point not found" gives WIFI_AP_NOT_FOUND, and a
                            // null or unmatched message gives UNKNOWN_POST_SETTINGS_FAILURE.
                            val resultCode = when {
                                error.message?.contains("Incorrect network credentials") == true -> ConnectToNetworkError.WIFI_CONNECT_FAIL
                                error.message?.contains("Access point not found") == true -> ConnectToNetworkError.WIFI_AP_NOT_FOUND
                                else -> ConnectToNetworkError.UNKNOWN_POST_SETTINGS_FAILURE
                            }
                            listener.onFailure(resultCode)
                        }
                    }
                }
            }
        }
    }
    // endregion

    private suspend fun forceRefreshSS3Settings(
        sid: String,
        ssid: String,
        listener: WifiSetupOperator.UpdateListener
    ) {
        // Second chance after the post response lacked the new SSID. It reads the NORMAL section
        // with forceUpdate set, then repeats the same SSID comparison.
        val getSettingsResult =
            ss3SettingsManager.getSS3SettingsImmutable(
                sid = sid,
                section = SettingsType.NORMAL,
                forceUpdate = true,
            )
        withContext(Dispatchers.Main) {
            getSettingsResult.onSuccess { settingsResponse ->
                if (settingsResponse.responseBodyContainsWifiSsid(ssid)) {
                    onSettingsUpdated(sid, listener)
                } else {
                    // The stored SSID still differs after the re-read, so the update is treated as
                    // a failed connection rather than an unknown error.
                    listener.onFailure(ConnectToNetworkError.WIFI_CONNECT_FAIL)
                }
            }

            getSettingsResult.onFailure {
                // Any failed read, whatever its cause, is reported as this single code.
                listener.onFailure(ConnectToNetworkError.UNKNOWN_GET_SETTINGS_FAILURE)
            }
        }
    }

    private fun onSettingsUpdated(sid: String, listener: WifiSetupOperator.UpdateListener) {
        // The listener hears that confirmation has started before the system check is launched.
        listener.onConfirmingConnection()
        checkWifiStatus(sid, listener)
    }

    /**
     * Function executes system wifi check and handles results by notifying listener
     * sets listener information for...
     *   onSystemFailedToConnect invoked when check fails.
     *   onSystemConnectedToWifi invoked when check success.
     */
    private fun checkWifiStatus(sid: String, listener: WifiSetupOperator.UpdateListener) {
        systemWifiCheckManager.checkSystemWifiBySid(sid, object : SystemWifiCheckManager.Listener {
            /**
             * Only on system connected is refreshCurrentLocation() called. This function is the only
             *  place within the operator that a location update happens.
             */
            override fun onSystemConnectedToWifi() {
                // runCatching wraps both the refresh and listener.onSuccess. So onSuccess is
                // reached only if the refresh returns normally, and an exception from either one
                // becomes UNKNOWN_GET_USER_FAILURE, unless it is a cancellation, which is
                // rethrown.
                refreshLocationJob = coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        runCatching {
                            locationDetailsRepository.refreshCurrentLocation()
                            listener.onSuccess()
                        }.onFailure { error ->
                            error?.let {
                                if (it is CancellationException) {
                                    throw it
                                } else {
                                    listener.onFailure(ConnectToNetworkError.UNKNOWN_GET_USER_FAILURE)
                                }
                            }
                        }
                    }
                }
            }

            override fun onSystemFailedToConnect(reason: SystemWifiCheckFailReason) {
                // Every check failure reason is translated to a ConnectToNetworkError before it
                // reaches the listener.
                listener.onFailure(getResultForFailReason(reason))
            }
        })
    }

    /**
     * Builds the full settings body with only the normal section set.
     */
    private fun constructSS3RequestBody(ss3NormalSettings: SS3NormalSettingsImmutable): SS3SystemSettingsImmutable {
        return SS3SystemSettingsImmutable(
            pins = null,
            normal = ss3NormalSettings
        )
    }

    private fun SS3SettingsResponseImmutable.responseBodyContainsWifiSsid(
        expectedSsid: String
    ): Boolean {
        // A missing settings block, normal section or SSID counts as no match. That makes the
        // caller re-read or fail instead of proceeding to the check.
        val wifiSsidStateSS3 = this.settings?.normal?.wifiSSID ?: return false
        return Utility.equals(expectedSsid, wifiSsidStateSS3)
    }

    @SuppressLint("SwitchIntDef")
    private fun getResultForFailReason(reason: SystemWifiCheckFailReason) =
        when (reason) {
            SystemWifiCheckFailReason.WIFI_ERROR -> ConnectToNetworkError.WIFI_ERROR
            SystemWifiCheckFailReason.WIFI_AP_NOT_FOUND -> ConnectToNetworkError.WIFI_AP_NOT_FOUND
            SystemWifiCheckFailReason.WIFI_CONNECT_FAIL -> ConnectToNetworkError.WIFI_CONNECT_FAIL
            SystemWifiCheckFailReason.TIME_OUT -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_TIMEOUT
            SystemWifiCheckFailReason.NO_ETAG -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_NO_ETAG
            SystemWifiCheckFailReason.FORBIDDEN_ACCESS -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_FORBIDDEN_ACCESS
            SystemWifiCheckFailReason.EMPTY_BODY -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_EMPTY_BODY
            SystemWifiCheckFailReason.ON_FAILURE_IO_EXCEPTION -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_IO_EXCEPTION
            SystemWifiCheckFailReason.ON_FAILURE_OTHER -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_OTHER_FAILURE
            SystemWifiCheckFailReason.ERROR_RESPONSE -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_ERROR_RESPONSE
            SystemWifiCheckFailReason.NO_OPERATION_UUID -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_NO_OPERATION_UUID
            SystemWifiCheckFailReason.COMPLETED_NO_FAIL_REASON -> ConnectToNetworkError.UNKNOWN_WIFI_CHECK_NO_FAIL_REASON
        }

    /**
     * Cancels whichever jobs exist, then asks each manager to stop its own in-flight work. The
     * listener is not called from here, and the job fields are not cleared, so a repeated call
     * simply cancels the same jobs again.
     */
    override fun cancel() {
        postSettingsJob?.cancel()
        refreshLocationJob?.cancel()
        fetchBSWifiSsidManager.cancelSearchForWifiOperation()
        ss3SettingsManager.cancel()
        systemWifiCheckManager.stopCheck()
    }
}
