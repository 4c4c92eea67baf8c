package com.normetra.mobile.features.braze

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.normetra.mobile.features.braze.promotions.BrazePromotionsScreen

/**
 * Adds the promotions destination; deep links go to onOpenDeepLink and other URLs open through the
 * given activity.
 */
internal fun NavGraphBuilder.brazeNavGraph(
    navController: NavController,
    activity: Activity,
    onOpenDeepLink: (url: String) -> Unit,
) {
    composable<BrazePromotionsScreenRoute> {
        BrazePromotionsScreen(
            onAction = { action ->
                // Deep links are handed to the app; other URLs are launched in a browser
                if (action.urlIsDeepLink) {
                    // A deep link with a null url is dropped without any navigation.
                    action.url?.let(onOpenDeepLink)
                } else if (action.url != null) {
                    // A non-deep-link action with a null url is dropped without launching anything.
                    val intent = Intent(Intent.ACTION_VIEW, action.url?.let { Uri.parse(it) }).apply {
                        // Launch the browser in its own task
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.startActivity(intent)
                }
            },
            onBackPressed = { navigateBack(navController, activity) },
        )
    }
}

private fun navigateBack(navController: NavController, activity: Activity) {
    // When nothing is left to pop, the activity is finished so back leaves the screen.
    if (!navController.popBackStack()) {
        activity.finish()
    }
}
