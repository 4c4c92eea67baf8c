/*
 * Back-navigation callback: each invoke passes the held nav controller and activity to
 * popBackOrFinish, in that argument order.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

internal class AutomationNavGraph5Back(
    private val navController: NavController,
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        popBackOrFinish(navController, activity)
    }
}
