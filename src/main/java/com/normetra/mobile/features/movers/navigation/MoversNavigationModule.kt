/*
 * Routes the restart-plan key to a separate activity instead of the shared navigation host's back
 * stack.
 */
package com.normetra.mobile.features.movers.navigation

import android.app.Activity
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.movers.MoversActivity

class MoversNavigationModule(
    private val activity: Activity,
) : NavigationModule {
    /**
     * Empty, so this module registers no screens in the host.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {}

    override fun canHandleRoute(route: NavKey): Boolean = route == RestartPlanRoute

    override suspend fun navigateTo(
        backStack: MutableList<NavKey>,
        route: NavKey,
    ) {
        // Callers must check canHandleRoute first, because any other key throws
        // IllegalArgumentException; backStack is never modified.
        require(route == RestartPlanRoute)
        activity.startActivity(MoversActivity.createRestart(activity))
    }

    override fun routeForDeepLink(uri: Uri): NavKey? = null
}
