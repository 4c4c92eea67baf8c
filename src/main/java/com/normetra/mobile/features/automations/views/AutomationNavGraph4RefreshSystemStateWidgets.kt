/*
 * Callback that, when invoked, hands its captured activity to refreshSystemStateWidgets; fits any
 * () -> Unit parameter.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity

internal class AutomationNavGraph4RefreshSystemStateWidgets(
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        refreshSystemStateWidgets(activity)
    }
}
