/*
 * Wires the Wi-Fi connect flow into Koin under a named scope whose source object supplies the
 * network credentials, usage type and display data. The repository is built from that source. The
 * use case and analytics implementations are picked by its usage type: debug gets the debug ones,
 * base station gets the real ones. Scoped definitions exist once per scope instance, so the use
 * case and both view models share one repository.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.WiFiConnectRepository
import com.normetra.mobile.features.wifi_connect.WifiConnectAnalytics
import com.normetra.mobile.features.wifi_connect.WifiConnectUseCase
import com.normetra.mobile.features.wifi_connect.connecting_screen.WifiConnectViewModel
import com.normetra.mobile.features.wifi_connect.error_screen.WifiConnectErrorViewModel
import com.normetra.mobile.features.wifi_networks_setup.operator.WifiSetupOperator
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.BaseStationWifiConnectAnalyticsImpl
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.WiFiConnectUseCaseImpl
import com.normetra.mobile.features.wifi_setup.tests.DebugWifiConnectAnalyticsImpl
import com.normetra.mobile.features.wifi_setup.tests.DebugWifiConnectUseCaseImpl
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.UrlUtils
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Every definition below is declared under this qualifier, so it can only be resolved from a scope
 * created with it.
 */
val WIFI_CONNECT_SCOPE = named("wifi_connect_scope")

val wifiConnectModule =
    module {

        scope(WIFI_CONNECT_SCOPE) {
            scoped<WiFiConnectRepository> {
                val source = get<WiFiConnectSource>()

                // Built once per scope from the source's network name and password, so later
                // lookups in the same scope see the same credentials.
                WiFiConnectRepository(source.wifiName, source.wifiPassword)
            }

            scoped<WifiConnectUseCase> {
                val source = get<WiFiConnectSource>()
                val wiFiConnectRepo = get<WiFiConnectRepository>()

                when (source.usageType) {
                    WiFiConnectUsageType.Debug -> DebugWifiConnectUseCaseImpl(wiFiConnectRepo)
                    WiFiConnectUsageType.BaseStationNetworkWifiSetup -> {
                        // Looked up by qualifier, so the base station flow gets the operator
                        // registered under that name, not some other WifiSetupOperator binding.
                        val operator = get<WifiSetupOperator>(qualifier = BASE_STATION_NETWORK_WIFI_SETUP)
                        val sidRepo = get<SidRepository>()

                        WiFiConnectUseCaseImpl(operator, sidRepo, wiFiConnectRepo)
                    }
                }
            }

            scoped<WifiConnectAnalytics> {
                val source = get<WiFiConnectSource>()

                when (source.usageType) {
                    WiFiConnectUsageType.Debug -> DebugWifiConnectAnalyticsImpl()
                    WiFiConnectUsageType.BaseStationNetworkWifiSetup ->
                        BaseStationWifiConnectAnalyticsImpl(
                            get<AnalyticsRepository>(),
                        )
                }
            }

            viewModel {
                // The SSID is asserted non-null, so creating this view model throws if the
                // repository holds no network name.
                WifiConnectViewModel(
                    wifiConnectUseCase = get(),
                    analytics = get(),
                    label = get<WiFiConnectSource>().label,
                    deviceName = get<WiFiConnectSource>().deviceName,
                    wifiName = get<WiFiConnectRepository>().networkSsid!!,
                    connectingImage = get<WiFiConnectSource>().connectingImage,
                    connectedImage = get<WiFiConnectSource>().connectedImage,
                )
            }

            // Must be created with a NetworkSetupException in its parameters. The shop link comes
            // from the source's country and is tagged with a fixed campaign name.
            viewModel { params ->
                val source = getSource<WiFiConnectSource>()!!

                WifiConnectErrorViewModel(
                    wifiExtenderShopUrl =
                        UrlUtils.getFormattedCampaignUrl(
                            RegionUtility.getShopWifiExtenderUrl(source.country),
                            "cam-setup-troubleshoot",
                        )!!,
                    analytics = get(),
                    error = params.get<NetworkSetupException>(),
                    label = source.label,
                    deviceName = source.deviceName,
                    wifiName = get<WiFiConnectRepository>().networkSsid!!,
                )
            }
        }
    }
