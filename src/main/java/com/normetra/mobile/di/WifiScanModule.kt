/*
 * Koin module that builds the Wi-Fi scan screen and its error screen inside a named scope,
 * configured by a WifiScanSource that must be resolvable in that scope. Both view models are
 * factories, so each request gets a new instance. WifiScan, WifiScanAnalytics and
 * WifiScanFamiliarSsidCheck are scoped, so view models created in the same scope instance share
 * them. Each scoped binding switches on the source's usage to choose a debug or base-station
 * implementation.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType
import com.normetra.mobile.features.wifi_networks_setup.operator.WifiSetupOperator
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.BaseStationNetworkSetupWifiScanImpl
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.BaseStationWifiScanFamiliarSsidCheckImpl
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.WifiScanAnalyticsImpl
import com.normetra.mobile.features.wifi_setup.tests.DebugWifiScanImpl
import com.normetra.mobile.wifi_scan.data.WifiScan
import com.normetra.mobile.wifi_scan.data.WifiScanAnalytics
import com.normetra.mobile.wifi_scan.data.WifiScanResult
import com.normetra.mobile.wifi_scan.ui.scan_error.WifiScanErrorViewModel
import com.normetra.mobile.wifi_scan.ui.scan_screen.WifiScanFamiliarSsidCheck
import com.normetra.mobile.wifi_scan.ui.scan_screen.WifiScanViewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

@JvmField
val WIFI_SCAN_SCOPE: StringQualifier = named("wifi_source_scope")

val wifiScanModule = module {
    // These bindings resolve only from a scope opened with this qualifier, and closing that scope
    // releases the shared scoped instances.
    scope(WIFI_SCAN_SCOPE) {
        factory {
            val scanSource = get<WifiScanSource>()
            // Display settings are copied from the source, while the scan, familiar-SSID check and
            // analytics are the scope's shared instances.
            WifiScanViewModel(
                label = scanSource.label,
                showSkip = scanSource.showSkip,
                wifiScan = get<WifiScan>(),
                showManualEntryAfter = scanSource.showManualEntryAfter,
                showFamiliarContentSheet = scanSource.showFamiliarContentSheet,
                familiarSsidCheck = get<WifiScanFamiliarSsidCheck>(),
                analytics = get<WifiScanAnalytics>(),
                is5GSupported = scanSource.is5GSupported,
                troubleshootUrl = scanSource.troubleshootUrl,
                deviceName = scanSource.deviceName,
            )
        }

        factory {
            val scanSource = get<WifiScanSource>()
            WifiScanErrorViewModel(
                label = scanSource.label,
                analytics = get<WifiScanAnalytics>(),
            )
        }

        // This when has no else branch, so a new WifiScanUsage value will not compile until it
        // gets a branch here and in the two bindings below.
        scoped<WifiScan> {
            when (get<WifiScanSource>().usage) {
                WifiScanUsage.Debug -> {
                    DebugWifiScanImpl()
                }
                WifiScanUsage.BaseStationWifiSetupOverNetwork -> {
                    // A WifiSetupOperator must be registered under this qualifier, or resolution
                    // fails when the scan is first requested.
                    val operator = get<WifiSetupOperator>(qualifier = BASE_STATION_NETWORK_WIFI_SETUP)
                    val sidRepository = get<SidRepository>()
                    val crashlyticsRepository = get<CrashlyticsRepository>()
                    BaseStationNetworkSetupWifiScanImpl(operator, sidRepository, crashlyticsRepository)
                }
            }
        }

        scoped<WifiScanAnalytics> {
            when (get<WifiScanSource>().usage) {
                WifiScanUsage.BaseStationWifiSetupOverNetwork -> {
                    WifiScanAnalyticsImpl(get<AnalyticsRepository>(), SetupType.BS_SETUP_WIFI_OVER_API)
                }
                // Debug usage is tagged with the BLE setup type and the network usage with the API
                // type.
                WifiScanUsage.Debug -> {
                    WifiScanAnalyticsImpl(get<AnalyticsRepository>(), SetupType.BS_SETUP_WIFI_OVER_BLE)
                }
            }
        }

        scoped<WifiScanFamiliarSsidCheck> {
            when (get<WifiScanSource>().usage) {
                WifiScanUsage.BaseStationWifiSetupOverNetwork -> {
                    BaseStationWifiScanFamiliarSsidCheckImpl(get<DevicesRepository>())
                }
                // The familiar network is the first result whose SSID equals "wifi_1", or null if
                // none matches. For example, results [home, wifi_1, wifi_1] yield the first wifi_1
                // entry.
                WifiScanUsage.Debug -> object: WifiScanFamiliarSsidCheck {
                    override suspend fun check(scanResult: List<WifiScanResult>): WifiScanResult? {
                        return scanResult.firstOrNull { it.ssid == "wifi_1" }
                    }
                }
            }
        }
    }
}
