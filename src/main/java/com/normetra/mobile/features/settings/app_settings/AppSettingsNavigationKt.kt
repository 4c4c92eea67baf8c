/*
 * Registers the main settings screen under AppSettingsScreenRoute and passes the caller's
 * callbacks unchanged into AppSettingsRoute.
 */
@file:JvmName("AppSettingsNavigationKt")

package com.normetra.mobile.features.settings.app_settings

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.appSettingsScreen(
    onAppLockClicked: () -> Unit,
    onDarkThemeConfigClicked: () -> Unit,
    onPipSettingsClicked: (enabled: Boolean) -> Unit,
    onClose: () -> Unit,
) {
    composable<AppSettingsScreenRoute> {
        // onPipSettingsClicked is passed on as onPiPClicked, and its Boolean chooses between the
        // pip screen and the permissions intent in appSettingsNavGraph.
        AppSettingsRoute(
            onClose = onClose,
            onAppLockClicked = onAppLockClicked,
            onDarkThemeConfigClicked = onDarkThemeConfigClicked,
            onPiPClicked = onPipSettingsClicked,
        )
    }
}
