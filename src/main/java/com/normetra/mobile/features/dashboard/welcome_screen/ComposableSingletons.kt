/*
 * Holds a composable lambda that renders the welcome screen in its monitoring-complete state.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import androidx.compose.runtime.Composable

internal object ComposableSingletons {

    internal object WelcomeScreenKt {
        internal val lambda1: @Composable () -> Unit = {
            WelcomeScreen(WelcomeState.MONITORING_STATE_COMPLETE)
        }
    }

}
