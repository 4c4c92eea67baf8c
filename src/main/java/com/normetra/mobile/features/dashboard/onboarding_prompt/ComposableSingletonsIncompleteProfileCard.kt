/*
 * Holds a composable lambda that shows IncompleteProfileCard with a click handler that does
 * nothing.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

@Suppress("ktlint")
object `ComposableSingletons$IncompleteProfileCardKt` {
    internal val `lambda$576399440`: @Composable () -> Unit = {
        IncompleteProfileCard(onClick = { })
    }
}
