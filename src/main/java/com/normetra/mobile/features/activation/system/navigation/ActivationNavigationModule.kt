/*
 * Handles activation, upgrade and pre-activation routes by starting a separate activity for each,
 * built from the route's fields. Only the first path segment of a deep link is matched. A path
 * beginning with activate gives ActivationEntryPoint, plan-upgrade gives UpgradeEntryPoint, and an
 * empty path gives null. No deep link yields PreActivationRoute.
 */
package com.normetra.mobile.features.activation.system.navigation

import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.activation.ActivationEntryPoint
import com.normetra.mobile.features.activation.UpgradeEntryPoint
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.features.activation.system.PreActivationActivity
import com.normetra.mobile.views.activities.WebUpgradeActivity

/**
 * The dashboard's way into activation: the activation and upgrade entry points open the web
 * activation and upgrade activities, so the dashboard's back stack is left as it is.
 */
class ActivationNavigationModule(private val activity: SSSimpleBaseActivity) : NavigationModule {

    /**
     * Contributes no in-app entries, because every route this module accepts leaves through
     * startActivity.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = { _ -> }

    override fun canHandleRoute(route: NavKey): Boolean =
        route is ActivationEntryPoint || route is UpgradeEntryPoint || route is PreActivationRoute

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        // backStack is not touched. The else branch throws only for a route that canHandleRoute
        // would have rejected.
        val intent = when (route) {
            is ActivationEntryPoint -> WebActivationActivity.createWithSource(activity, route.source)
            is UpgradeEntryPoint -> WebUpgradeActivity.create(activity, route.source)
            is PreActivationRoute -> PreActivationActivity.create(activity, route.skipCheckConnection)
            else -> throw IllegalArgumentException("Unhandled route $route")
        }
        activity.startActivity(intent)
    }

    /**
     * The same paths as LegacyPreactivationNavigationModule, tagged with the "deeplink" source.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? = when (uri.pathSegments.firstOrNull()) {
        "activate" -> ActivationEntryPoint("deeplink")
        "plan-upgrade" -> UpgradeEntryPoint("deeplink")
        else -> null
    }
}
