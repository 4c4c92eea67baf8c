/*
 * Holds a composable lambda rendering FinishSystemSetupCard with click and dismiss callbacks that
 * do nothing.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

internal val `lambda$-1229526224`: @Composable () -> Unit = {

    FinishSystemSetupCard(
        onClick = { },
        onDismiss = { }
    )

}
