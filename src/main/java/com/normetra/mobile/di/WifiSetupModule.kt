/*
 * Wires the Wi-Fi setup flow into Koin. Inside WIFI_SETUP_SCOPE it builds one repository and one
 * analytics object per scope instance, both configured from a WifiSetupSource resolved in that
 * scope. The repository also pulls objects from two separately created scopes looked up by ID, so
 * those scopes must be open first. A factory builds base-station network-change view models from
 * navigation arguments.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType
import com.normetra.mobile.features.wifi_setup.WifiSetupRepository
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.BaseStationNetworkChangeNavGraph
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.BaseStationNetworkChangeNavGraphViewModel
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.WifiSetupAnalyticsImpl
import com.normetra.mobile.features.wifi_setup.data.WifiSetupAnalytics
import org.koin.core.qualifier.named
import org.koin.dsl.module

val WIFI_SETUP_SCOPE = named("wifi_setup_scope")

const val WIFI_SETUP_CONNECT_MODULE_SCOPE_ID = "wifi_connect_scope_nav_graph_scope"
const val WIFI_SETUP_INPUT_MODULE_SCOPE_ID = "wifi_input_scope_nav_graph_scope"
const val WIFI_SETUP_SCAN_MODULE_SCOPE_ID = "wifi_scan_scope_nav_graph_scope"

val wifiSetupModule = module {
    scope(WIFI_SETUP_SCOPE) {
        // Created lazily on first request, then shared for the scope's life. If the input or
        // connect scope with that ID is not open yet, Koin throws instead of building the
        // repository.
        scoped {
            val source = get<WifiSetupSource>()
            WifiSetupRepository(
                wiFiInputRepository = getScope(WIFI_SETUP_INPUT_MODULE_SCOPE_ID).get(),
                wifiConnectConfig = getScope(WIFI_SETUP_CONNECT_MODULE_SCOPE_ID).get(),
                canScanForNetwork = source.canScanForNetwork
            )
        }
        // The when is the block's value, so every usage type needs a branch; Debug maps to the BLE
        // setup type, base-station network setup to the API one.
        scoped<WifiSetupAnalytics> {
            val source = get<WifiSetupSource>()
            when (val usage = source.usage) {
                WiFiSetupUsageType.Debug ->
                        WifiSetupAnalyticsImpl(
                                analytics = get<AnalyticsRepository>(),
                                setupType = SetupType.BS_SETUP_WIFI_OVER_BLE
                        )
                WiFiSetupUsageType.BaseStationNetworkWifiSetup ->
                        WifiSetupAnalyticsImpl(
                                analytics = get<AnalyticsRepository>(),
                                setupType = SetupType.BS_SETUP_WIFI_OVER_API
                        )
                is WiFiSetupUsageType.CameraNetworkWifiSetup ->
                        WifiSetupAnalyticsImpl(
                                analytics = get<AnalyticsRepository>(),
                                setupType = SetupType.CAMERA_CHANGE_WIFI,
                                sensorType = usage.sensorType.getAnalyticsTypeParamValue()
                        )
                is WiFiSetupUsageType.CameraOnBoardWifiSetup ->
                        WifiSetupAnalyticsImpl(
                                analytics = get<AnalyticsRepository>(),
                                setupType = SetupType.CAMERA_ONBOARD,
                                sensorType = usage.sensorType.getAnalyticsTypeParamValue()
                )
            }
        }
    }

    // Each request builds a new view model; the caller must pass the nav graph as an injection
    // parameter or params.get fails.
    factory { params ->
        val graph = params.get<BaseStationNetworkChangeNavGraph>()
        BaseStationNetworkChangeNavGraphViewModel(
            locationDetailsRepository = get(),
            supportsNetworkScan = graph.supportsNetworkScan,
            networkSsid = graph.ssid,
            networkPassword = graph.password,
        )
    }
}
