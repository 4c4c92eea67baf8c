/*
 * Delegates back presses to popBackStackOrFinish on the nested controller, with onBack as
 * onFinish.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation.NavHostController

private fun onAutomationBackPress(nestedNavController: NavHostController, onBack: () -> Unit) {
    nestedNavController.popBackStackOrFinish(onFinish = onBack)
}
