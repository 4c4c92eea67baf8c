/*
 * Handles LearningCenterNavGraph routes by launching TheActivity with a start-destination extra
 * instead of changing the back stack it receives. Its entry provider registers nothing, so it
 * contributes no in-host screens. Deep links whose first path segment is learning-center map to a
 * default LearningCenterNavGraph.
 */
package com.normetra.mobile.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.learning_center.LearningCenterNavGraph

class LearningCenterNavigationModule(
    private val activity: Activity,
) : NavigationModule {
    override fun canHandleRoute(route: NavKey): Boolean = route is LearningCenterNavGraph

    override suspend fun navigateTo(
        backStack: MutableList<NavKey>,
        route: NavKey,
    ) {
        // Throws IllegalArgumentException if a caller skips canHandleRoute and passes another
        // route type, and smart-casts route so that section can be read.
        require(route is LearningCenterNavGraph)
        val intent =
            Intent(activity, TheActivity::class.java).apply {
                putExtra("startDestination",
                    TheActivityStartDestination.LearningCenter(route.section))
            }
        activity.startActivity(intent)
    }

    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {
        _ ->
    }

    override fun routeForDeepLink(uri: Uri): NavKey? {
        // Only the first segment is checked, so /learning-center/videos also matches. An empty
        // path gives a null first segment and falls through to null.
        if (uri.pathSegments.firstOrNull() == "learning-center") {
            return LearningCenterNavGraph()
        }
        return null
    }
}
