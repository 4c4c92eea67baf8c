package com.normetra.mobile.di

import com.normetra.mobile.analytics.ssotel.SsOtelRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Builds a new Koin module on each call that provides the Wi-Fi networks setup view model, with
 * both constructor arguments resolved by type from the container.
 */
fun wifiNetworksSetupModule() =
    module {
        viewModel {
            WifiNetworksSetupViewModel(
                get(),
                get(),
            )
        }
    }
