/*
 * Each invoke passes the activity supplied at construction to startWebUpgrade.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity

internal class AutomationNavGraph5LaunchWebUpgrade(
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        startWebUpgrade(activity)
    }
}
