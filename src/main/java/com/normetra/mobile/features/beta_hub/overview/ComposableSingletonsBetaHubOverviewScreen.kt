/*
 * Holds composable lambdas created once and reused as lazy list items and empty slot content: a
 * bottom spacer, the notification section, and two lambdas that draw nothing.
 */
package com.normetra.mobile.features.beta_hub.overview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Shared composable lambdas used by BetaHubOverviewScreen.
internal object ComposableSingletonsBetaHubOverviewScreen {
    /**
     * The Spacer has no size of its own, so its height is just the outerPadding bottom padding.
     */
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(bottom = outerPadding))
    }

    internal val notificationSectionItem: @Composable LazyItemScope.() -> Unit = {
        BetaHubOverViewNotificationSection()
    }

    internal val emptyContentA: @Composable () -> Unit = { }

    internal val emptyContentB: @Composable () -> Unit = { }
}
