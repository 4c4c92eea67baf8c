/*
 * Renders AutomationNotificationsScreen from a fixed AutomationsNotificationsUiState, once for
 * each of two automation types, with callbacks that ignore their arguments and do nothing. Each
 * lambda is held in a val of a singleton object, so it is created once and the same instance is
 * returned on every access.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.runtime.Composable
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.AutomationsNotificationsUiState

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$AutomationNotificationsScreenKt` {
    /**
     * Passes null as the state's second argument. The six callbacks take zero, zero, zero, two,
     * zero and one argument, in the order of the screen's parameters.
     */
    @Suppress("ktlint")
    internal val `lambda$217200668`: @Composable () -> Unit =
        {
            val uiState =
                AutomationsNotificationsUiState(
                    AutomationType.ArmingReminder,
                    null,
                )

            AutomationNotificationsScreen(
                uiState,
                {},
                {},
                {},
                { _, _ -> },
                {},
                { _ -> },
            )
        }

    /**
     * Differs from the arming reminder lambda only in using AutomationType.ScheduledArming, so any
     * change to the callback list must be made in both.
     */
    @Suppress("ktlint")
    internal val `lambda$408812439`: @Composable () -> Unit =
        {
            val uiState =
                AutomationsNotificationsUiState(
                    AutomationType.ScheduledArming,
                    null,
                )

            AutomationNotificationsScreen(
                uiState,
                {},
                {},
                {},
                { _, _ -> },
                {},
                { _ -> },
            )
        }
}
