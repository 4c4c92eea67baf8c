/*
 * Registers nothing: the body is empty, so calling it leaves the graph unchanged and never uses
 * either argument.
 */
package com.normetra.mobile.debug_menu

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

fun NavGraphBuilder.debugNavGraph(
    navController: NavController,
    activity: ComponentActivity,
) {
}
