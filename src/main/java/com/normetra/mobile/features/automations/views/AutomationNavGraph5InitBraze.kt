/*
 * Each invoke runs initAutomationBraze on the activity supplied at construction.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity

internal class AutomationNavGraph5InitBraze(
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        initAutomationBraze(activity)
    }
}
