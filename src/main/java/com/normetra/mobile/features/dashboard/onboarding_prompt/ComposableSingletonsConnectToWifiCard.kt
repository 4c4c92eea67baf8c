/*
 * Holds a composable lambda rendering ConnectToWifiCard with a no-op click callback.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

internal val `lambda$573988338`: @Composable () -> Unit = {

    ConnectToWifiCard(
        onClick = { }
    )

}
