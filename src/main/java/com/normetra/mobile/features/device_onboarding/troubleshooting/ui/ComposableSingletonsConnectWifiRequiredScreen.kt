/*
 * Holds one stored composable lambda that draws ConnectWifiRequiredScreen with an empty
 * return-home handler.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsConnectWifiRequiredScreen {
    val `lambda-1558055070`: @Composable () -> Unit = @Composable {
        ConnectWifiRequiredScreen(
            onClickReturnToHome = { }
        )
    }
}
