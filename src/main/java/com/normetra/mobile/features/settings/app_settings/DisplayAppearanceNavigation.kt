/*
 * Adds the display appearance destination. One extension navigates to its route, and the other
 * registers that route in a graph and forwards the back callback.
 */
package com.normetra.mobile.features.settings.app_settings

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavController.navigateToDisplayAppearance() {
    navigate(AppSettingsDisplayAppearanceScreenRoute)
}

fun NavGraphBuilder.displayAppearanceScreen(onNavigateBack: () -> Unit) {
    composable<AppSettingsDisplayAppearanceScreenRoute> {
        DisplayAppearanceRoute(onNavigateBack = onNavigateBack)
    }
}
