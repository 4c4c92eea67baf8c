/*
 * Plugs TheActivityRoute handling into the Navigation3 navigator. navigateTo resolves the route's
 * start destination and then takes one of two paths. A Compose key is pushed onto the back stack
 * inside a Nav2RouteWrapper, which entryProvider renders through an AppNavHost. Otherwise
 * TheActivity is started through a launcher registered when the module is constructed. Deep links
 * are never mapped.
 */
package com.normetra.mobile.features.dashboard

import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.AppNavHost
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityContract
import com.normetra.mobile.core.TheActivityRoute
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator

class Nav2NavigationModule(
    private val activity: ComponentActivity
) : NavigationModule {
    /**
     * The registry key is fixed and the result callback is empty, so whatever TheActivity returns
     * is ignored.
     */
    private val theActivityLauncher: ActivityResultLauncher<TheActivityStartDestination> =
        activity.activityResultRegistry.register(
            "dashboard-navigator-the-activity",
            TheActivityContract()
        ) { }

    /**
     * Each wrapper entry creates its own nav controller and uses the wrapped key as the start
     * destination; the Navigator argument is unused.
     */
    override val entryProvider: (EntryProviderScope<NavKey>, Navigator) -> Unit = { scope, _ ->
        scope.entry<Nav2RouteWrapper> { key ->
            val navController = rememberNavController()
            AppNavHost(
                activity = activity,
                startDestination = key.wrapped,
                modifier = Modifier
                    .background(color = SsTheme.colors.bgPageVar)
                    .systemBarsPadding(),
                navController = navController
            )
        }
    }

    override fun canHandleRoute(route: NavKey): Boolean =
        route is TheActivityRoute

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        // Any other key throws IllegalArgumentException, so callers are expected to check
        // canHandleRoute before calling this.
        require(route is TheActivityRoute) { "Unsupported route: $route" }
        // Outside the dashboard, Compose destinations are pushed onto the back stack; otherwise TheActivity is launched.
        when (val startDestination = TheActivity.getStartDestination(route.destination)) {
            is NavKey if activity !is DashboardActivity -> backStack.add(Nav2RouteWrapper(startDestination))
            else -> theActivityLauncher.launch(route.destination)
        }
    }

    /**
     * Returns null for every URI, so this module never resolves deep links.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? = null
}
