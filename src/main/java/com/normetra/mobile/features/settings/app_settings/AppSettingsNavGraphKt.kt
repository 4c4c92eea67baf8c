/*
 * Builds the nested app settings navigation graph with the main settings, display appearance and
 * pip screens, and wires their callbacks either to NavController navigation or to activity
 * launches. The start screen comes from the optional graph argument through getStartDestination.
 * Every screen's back or close action goes through onBackClick, which finishes the activity once
 * nothing can be popped.
 */
@file:JvmName("AppSettingsNavGraphKt")

package com.normetra.mobile.features.settings.app_settings

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.normetra.mobile.views.applock.AppLockConfigurePinActivity
import com.normetra.mobile.utils.getAppPermissionsManagerIntent

fun NavGraphBuilder.appSettingsNavGraph(
    navController: NavController,
    activity: ComponentActivity,
    graph: AppSettingsNavGraph?
) {
    navigation<AppSettingsNavGraph>(
        startDestination = getStartDestination(graph)
    ) {
        appSettingsScreen(
            onAppLockClicked = {
                activity.startActivity(Intent(activity, AppLockConfigurePinActivity::class.java))
            },
            onDarkThemeConfigClicked = {
                navController.navigateToDisplayAppearance()
            },

            onPipSettingsClicked = { enabled ->
                if (enabled) {
                    navController.navigateToPipSettings()
                } else {
                    // When pip is not enabled, the user is sent to the activity from
                    // getAppPermissionsManagerIntent instead of navigating within the graph.
                    activity.startActivity(getAppPermissionsManagerIntent(activity))
                }
            },
            onClose = { onBackClick(navController, activity) }
        )

        displayAppearanceScreen(
            onNavigateBack = { onBackClick(navController, activity) }
        )

        pipScreen(
            onNavigateBack = { onBackClick(navController, activity) }
        )
    }
}

private fun getStartDestination(graph: AppSettingsNavGraph?): Any {
    // A null graph and AppSettingsDestination both fall to else, so the main settings screen is
    // the default start.
    return when (graph?.entry) {
        AppSettingsEntry.DisplayAppearanceDestination -> {
            AppSettingsDisplayAppearanceScreenRoute
        }
        else -> AppSettingsScreenRoute
    }
}

private fun onBackClick(navController: NavController, activity: ComponentActivity) {
    // popBackStack returns false when no destination was popped, and finishing the activity then
    // closes settings.
    if (!navController.popBackStack()) {
        activity.finish()
    }
}
