/*
 * Holds a composable lambda rendering BsOtaAvailableCard with no-op accept and dismiss callbacks.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

internal val `lambda$1511703674`: @Composable () -> Unit = {

    BsOtaAvailableCard(
        onAccept = { },
        onDismiss = { }
    )

}
