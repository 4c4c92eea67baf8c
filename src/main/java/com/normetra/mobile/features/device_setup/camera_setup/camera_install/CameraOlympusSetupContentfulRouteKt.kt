/*
 * Registers a composable destination that renders a Contentful-driven screen for each route and
 * wires its callbacks to navigation and to the host activity. Each forward step pushes a copy of
 * the route with a new screen id, back pops one entry, and finishing or closing ends the activity.
 * The install action starts CameraInstallActivity with the Olympus camera model, then finishes the
 * current activity.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.normetra.mobile.features.upsell.ContentfulUpsellScreen
import com.normetra.mobile.network.common.enums.SsCameraModel

private fun onBackPressed(
    navController: NavController,
    activity: ComponentActivity,
) {
    // When nothing is left to pop, the flow is on its first screen, so the activity is closed
    // instead.
    if (!navController.popBackStack()) {
        activity.finish()
    }
}

private fun launchCameraInstall(activity: ComponentActivity) {
    val intent = Intent(activity, CameraInstallActivity::class.java)
        .apply {
            putExtra("camera_model", SsCameraModel.OLYMPUS)
        }
    activity.startActivity(intent)
    activity.finish()
}

fun NavGraphBuilder.cameraOlympusSetupContentfulRoute(
    navController: NavController,
    activity: ComponentActivity,
) {
    composable<CameraOlympusSetupContentfulRoute> { backStackEntry ->
        val route = backStackEntry.toRoute<CameraOlympusSetupContentfulRoute>()
        val contentfulId = route.contentfulId
        // An empty id fails with IllegalArgumentException before any screen is drawn.
        require(contentfulId.isNotEmpty()) { "contentfulId cannot be empty" }

        // remember keeps each lambda the same across recompositions until one of its keys changes.
        val onFinish = remember(activity) { { activity.finish() } }
        val onBack = remember(navController, activity) { { onBackPressed(navController, activity) } }

        // Each Contentful screen id is pushed as a new route on the back stack
        val onNavigate = remember(navController, route) {
            { screenId: String ->
                navController.navigate(route.copy(contentfulId = screenId))
            }
        }

        val onInstall = remember(activity) { { launchCameraInstall(activity) } }
        val onClose = remember(activity) { { activity.finish() } }

        ContentfulUpsellScreen(
            screenId = contentfulId,
            popContentfulFlow = onFinish,
            currentBackStackEntry = backStackEntry,
            onBackPressed = onBack,
            onNext = onNavigate,
            launchUpgrade = onInstall,
            onClose = onClose,
        )
    }
}
