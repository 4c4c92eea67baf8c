/*
 * Logs one analytics event describing the setup state when a base station connection screen is
 * reached. For BLE connect success or failure, it also adds those values to the current trace span
 * and ends the scan-and-connect span. The key-value pairs are built once and spread into both the
 * bundle and the span event, so both carry the same keys.
 */
package com.normetra.mobile.features.base_station_setup.utils

import androidx.core.os.bundleOf
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.SsOTel
import com.normetra.mobile.features.base_station_setup.BaseStationSetupScreen
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupState

fun logConnectToBaseStationDetails(
    screen: BaseStationSetupScreen,
    systemSetupState: SystemSetupState,
    serial: String?,
    isBluetoothSetupAvailable: Boolean,
) {
    // BLE_Connect_Fail_Retry becomes BLE_Connect_Fail here, so navigating_to reads
    // BLE_Connect_Fail and the failure trace branch below also runs for retries.
    val baseScreen = screen.getBaseScreen()

    val pairs = arrayOf(
        "ble_connect_attempted" to systemSetupState.isBleConnectionAttempted,
        "ble_already_connected" to systemSetupState.isConnectedViaBLE,
        "ble_setup_available" to isBluetoothSetupAvailable,
        "serial" to serial,
        "navigating_to" to baseScreen.name,
        "is_wifi_connected" to systemSetupState.isConnectedToWiFi,
        "is_pin_unlocked" to systemSetupState.isPinUnlocked,
        "is_master_pin_set" to systemSetupState.isMasterPinSet,
        "current_ble_lock_status" to systemSetupState.currentBLELockStatus,
        "has_pending_preactivation" to systemSetupState.hasPendingPreactivation,
    )
    val bundle = bundleOf(*pairs)

    Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_Details, bundle)

    // Add trace events for specific BLE outcomes
    when (baseScreen) {
        BaseStationSetupScreen.BLE_Connect_Success -> {
            SsOTel.addEventToCurrentSpan("bs_setup_ble_connect_success", *pairs)
            // Both BLE outcomes end the same span name, and only these two do; any other screen
            // leaves that span open.
            SsOTel.endSpan("bs_setup_ble_scan_and_connect")
        }
        BaseStationSetupScreen.BLE_Connect_Fail -> {
            SsOTel.addEventToCurrentSpan("bs_setup_ble_failure_details", *pairs)
            SsOTel.endSpan("bs_setup_ble_scan_and_connect")
        }

        else -> { /* no trace marker */ }
    }
}

private fun BaseStationSetupScreen.getBaseScreen(): BaseStationSetupScreen =
    if (this == BaseStationSetupScreen.BLE_Connect_Fail_Retry) BaseStationSetupScreen.BLE_Connect_Fail else this
