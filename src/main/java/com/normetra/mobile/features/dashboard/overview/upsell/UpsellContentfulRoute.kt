/*
 * Registers a navigation destination that shows a Contentful-driven upsell screen for the id
 * carried in its serializable route. Callbacks are built once per key with remember and passed to
 * ContentfulUpsellScreen. Next pushes the same route with a new screen id, Back pops the stack,
 * Upgrade starts WebUpgradeActivity and closes this activity, and Close sends an analytics event
 * before finishing.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import kotlinx.serialization.Serializable
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.views.activities.WebUpgradeActivity
import com.normetra.mobile.features.upsell.ContentfulUpsellScreen
import org.koin.compose.koinInject

@Serializable
data class UpsellContentfulRoute(
    val contentfulId: String
)

private fun NavController.onBackPressed(activity: ComponentActivity) {
    /**
     * popBackStack returns false when no entry could be popped, so the host activity is finished
     * instead.
     */
    if (!popBackStack()) {
        activity.finish()
    }
}

private fun ComponentActivity.launchWebUpgrade() {
    startActivity(Intent(this, WebUpgradeActivity::class.java))
    // Finishing after startActivity means going back from the upgrade screen does not return to
    // this activity.
    finish()
}

fun NavGraphBuilder.upsellContentfulRoute(
    navController: NavController,
    activity: ComponentActivity,
) {
    composable<UpsellContentfulRoute> { entry ->
        val route = entry.toRoute<UpsellContentfulRoute>()
        val contentfulId = route.contentfulId
        val analyticsRepository = koinInject<AnalyticsRepository>()
        // An empty id throws IllegalArgumentException during composition.
        require(contentfulId.isNotEmpty()) { "contentfulId cannot be empty" }
        val onFinish = remember(activity) { activity::finish }
        val onBack = remember(navController, activity) { { navController.onBackPressed(activity) } }
        val onNavigate =
            remember(navController, route) { { screenId: String -> navController.navigate(route.copy(contentfulId = screenId)) } }
        val onUpgrade = remember(activity) { activity::launchWebUpgrade }
        val onClose = remember(analyticsRepository, activity) {
            {
                analyticsRepository.send(AnalyticsEvent.Upsell_Plan_Matrix_Close_Action)
                activity.finish()
            }
        }

        ContentfulUpsellScreen(
            screenId = contentfulId,
            popContentfulFlow = onFinish,
            currentBackStackEntry = entry,
            onBackPressed = onBack,
            onNext = onNavigate,
            launchUpgrade = onUpgrade,
            onClose = onClose,
        )
    }
}
