/*
 * Stores a composable showing MfaRequiredCard with an empty trailing lambda.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

internal val mfaRequiredCardContent: @Composable (() -> Unit) = {
    MfaRequiredCard {}
}
