/*
 * Wires the picture-in-picture settings screen into navigation. It pushes the screen's route and
 * registers that route in a graph that passes back navigation through.
 */
package com.normetra.mobile.features.settings.app_settings

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavController.navigateToPipSettings() {
    navigate(AppSettingsPipScreenRoute)
}

fun NavGraphBuilder.pipScreen(onNavigateBack: () -> Unit) {
    composable<AppSettingsPipScreenRoute> {
        PictureInPictureRoute(onNavigateBack = onNavigateBack)
    }
}
