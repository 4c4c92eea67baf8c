/*
 * Holds a composable lambda that shows LifeLockCard with empty handlers for both onPrimaryClick
 * and link_url.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

@Suppress("ktlint")
object `ComposableSingletons$LifeLockCardKt` {
    internal val `lambda$594891766`: @Composable () -> Unit = {
        LifeLockCard(onPrimaryClick = { }, link_url = { })
    }
}
