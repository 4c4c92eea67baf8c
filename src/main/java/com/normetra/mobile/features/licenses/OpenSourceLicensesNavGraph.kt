/*
 * Registers a nested navigation graph, keyed by OpenSourceLicensesNavGraph, that opens on the
 * license screen. That screen's back action pops the controller's stack. When popBackStack reports
 * that nothing was popped, the host activity is finished instead.
 */
package com.normetra.mobile.features.licenses

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import kotlinx.serialization.Serializable

@Serializable
data object OpenSourceLicensesNavGraph

fun NavGraphBuilder.openSourceLicenseNavGraph(navController: NavController, activity: ComponentActivity) {
    // Leaves the activity once there is nothing left to pop
    fun onBackClick() {
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }

    navigation<OpenSourceLicensesNavGraph>(
        startDestination = OpenSourceLicenseScreenRoute
    ) {
        openSourceLicensesScreen(::onBackClick)
    }
}
