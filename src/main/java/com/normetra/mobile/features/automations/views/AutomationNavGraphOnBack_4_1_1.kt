/*
 * Pops the back stack; when popBackStack returns false, nothing was popped, so the activity
 * finishes.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

private fun onBack(navController: NavController, activity: ComponentActivity) {
    if (!navController.popBackStack()) {
        activity.finish()
    }
}
