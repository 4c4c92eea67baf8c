/*
 * Adapts onBackPressed into a no-argument callback by holding the NavController and
 * ComponentActivity it passes on each call.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

private class OnBackPressedAction(private val navController: NavController, private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        onBackPressed(navController, activity)
    }
}
