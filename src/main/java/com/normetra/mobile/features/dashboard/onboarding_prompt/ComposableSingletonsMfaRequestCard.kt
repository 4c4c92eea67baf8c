/*
 * Stores a composable that renders MfaRequestCard with click and dismiss ignored.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

internal val mfaRequestCardContent: @Composable (() -> Unit) = {
    MfaRequestCard(
        onClick = {},
        onDismiss = {},
    )
}
