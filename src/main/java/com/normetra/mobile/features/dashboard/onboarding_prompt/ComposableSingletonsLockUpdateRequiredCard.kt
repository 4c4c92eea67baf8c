/*
 * Holds a stored composable that draws LockUpdateRequiredCard with callbacks that do nothing.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

internal val lockUpdateRequiredCardContent: @Composable (() -> Unit) = {
    LockUpdateRequiredCard(
        onClick = {},
        onDismiss = {},
    )
}
