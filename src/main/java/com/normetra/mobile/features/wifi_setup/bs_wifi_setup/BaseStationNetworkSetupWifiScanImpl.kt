/*
 * Implements WifiScan by asking the base station, through WifiSetupOperator, for the networks it
 * can see, and maps each reported SSID to a WifiScanResult. scan first reads the first SID from
 * SidRepository, and fetchSsidList then turns the operator's listener callbacks into one
 * suspending call. Operator failures and thrown errors both end in an empty list, so an empty
 * result covers both outcomes.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.wifi_networks_setup.operator.WifiSetupOperator
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo
import com.normetra.mobile.wifi_scan.data.WifiScan
import com.normetra.mobile.wifi_scan.data.WifiScanResult
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class BaseStationNetworkSetupWifiScanImpl(
    private val operator: WifiSetupOperator,
    private val sidRepository: SidRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
) : WifiScan {

    /**
     * If the SID flow completes without a value, error throws IllegalStateException before any
     * scan starts.
     */
    override suspend fun scan() =
        fetchSsidList(
            sid = sidRepository.sidFlow.firstOrNull() ?: error("SID not found")
        ).map { wifiSsidInfo ->
            WifiScanResult(
                ssid = wifiSsidInfo.ssid
            )
        }

    private suspend fun fetchSsidList(
        sid: String
    ): List<WifiSsidInfo> {
        return suspendCancellableCoroutine { cont ->
            try {
                operator.fetchSsidList(
                    sid,
                    object : WifiSetupOperator.FetchListener {
                        // A pending report does not resume the coroutine, so the caller keeps
                        // waiting for success or failure.
                        override fun onPending() {
                            /* no-op */
                        }

                        override fun onSuccess(ssidList: List<WifiSsidInfo>) {
                            // The coroutine is resumed only while it is still active, so a caller
                            // that has already cancelled gets no value.
                            if (cont.context.isActive) {
                                cont.resume(ssidList)
                            }
                        }

                        override fun onFailure() {
                            if (cont.context.isActive) {
                                cont.resume(emptyList())
                            }
                        }
                    }
                )
            } catch (error: Throwable) {
                // A synchronous throw from fetchSsidList is logged and the operator's work is
                // cancelled. The caller then gets an empty list rather than the exception.
                crashlyticsRepository.log(error)
                operator.cancel()
                cont.resume(emptyList())
            }
        }
    }
}
