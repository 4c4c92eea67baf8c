/*
 * Registers the Wi-Fi name and password input screens in one Koin scope. Every definition reads a
 * WiFiInputSource from that scope, so the caller must provide one there before any of them is
 * resolved. The repository and both analytics objects are scoped, so the two view models opened
 * from the same scope share one repository seeded with the source's network name and password. The
 * source's usage type picks either onboarding analytics or silent no-op ones.
 */
package com.normetra.mobile.di

import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.wifi_input.BleOnboardingWiFiNameInputAnalytics
import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.wifi_input.BleOnboardingWiFiPasswordInputAnalytics
import com.normetra.mobile.features.wifi_input.WiFiInputRepository
import com.normetra.mobile.features.wifi_input.name.WiFiNameInputAnalytics
import com.normetra.mobile.features.wifi_input.name.WiFiNameInputViewModel
import com.normetra.mobile.features.wifi_input.password.WiFiPasswordInputAnalytics
import com.normetra.mobile.features.wifi_input.password.WiFiPasswordInputViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val WIFI_INPUT_SCOPE = named("wifi_input_scope")

val wiFiInputModule = module {

    scope(WIFI_INPUT_SCOPE) {
        // There is one instance per scope, shared by both view models below. A null network name
        // or password is passed through unchanged.
        scoped {
            val source: WiFiInputSource = get()

            WiFiInputRepository(source.networkName, source.password)
        }

        scoped<WiFiNameInputAnalytics> {
            // The when is exhaustive over the sealed type, so a new usage type will not compile
            // until it gets a branch here and in the password analytics below.
            when (val usage = get<WiFiInputSource>().usageType) {
                is WiFiInputUsageType.CameraBleOnboarding -> BleOnboardingWiFiNameInputAnalytics(get(), usage.type)
                // No analytics are tracked outside of camera onboarding
                WiFiInputUsageType.None -> object : WiFiNameInputAnalytics {
                    override fun onScreenViewed() = Unit
                    override fun onNameSubmitted() = Unit
                }
            }
        }

        viewModel {
            val source: WiFiInputSource = get()

            // The label, the 5 GHz flag and the name length range come straight from the source.
            // The repository and analytics resolve to the scoped instances above.
            WiFiNameInputViewModel(
                repository = get(),
                analytics = get(),
                label = source.label,
                is5GHzSupported = source.is5GHzSupported,
                range = source.nameRange,
            )
        }

        scoped<WiFiPasswordInputAnalytics> {
            when (val usage = get<WiFiInputSource>().usageType) {
                is WiFiInputUsageType.CameraBleOnboarding -> BleOnboardingWiFiPasswordInputAnalytics(get(), usage.type)
                // No analytics are tracked outside of camera onboarding
                WiFiInputUsageType.None -> object : WiFiPasswordInputAnalytics {
                    override fun onScreenViewed() = Unit
                    override fun onPasswordSubmitted() = Unit
                }
            }
        }

        viewModel {
            val source: WiFiInputSource = get()

            WiFiPasswordInputViewModel(
                repository = get(),
                analytics = get(),
                label = source.label,
                range = source.passwordRange,
            )
        }
    }
}
