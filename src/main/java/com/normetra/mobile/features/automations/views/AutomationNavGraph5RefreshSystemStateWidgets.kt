/*
 * Each invoke passes the activity supplied at construction to refreshSystemStateWidgets, as a ()
 * -> Unit callback.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity

internal class AutomationNavGraph5RefreshSystemStateWidgets(
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        refreshSystemStateWidgets(activity)
    }
}
