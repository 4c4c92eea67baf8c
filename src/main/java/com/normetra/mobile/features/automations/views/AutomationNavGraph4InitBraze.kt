/*
 * Callback object that, when invoked, passes its captured activity to initAutomationBraze.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity

internal class AutomationNavGraph4InitBraze(
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        initAutomationBraze(activity)
    }
}
