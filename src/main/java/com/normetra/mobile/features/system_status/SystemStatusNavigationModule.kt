package com.normetra.mobile.features.system_status

import android.app.Activity
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator

/**
 * Navigation module for System Status, which is implemented as an Activity.
 *
 * Navigates via [android.content.Intent] to [SystemStatusActivity] rather than an in-app route.
 */
class SystemStatusNavigationModule(private val activity: Activity) : NavigationModule {

    /**
     * Nothing is registered here because the screen is an Activity, not an in-app entry.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = { _ -> }

    override fun canHandleRoute(route: NavKey): Boolean = route is SystemStatusRoute

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        // Throws IllegalArgumentException for any other route; callers must check canHandleRoute
        // first.
        require(route is SystemStatusRoute)
        // The back stack is left unchanged; the new Activity sits on the system task instead.
        activity.startActivity(SystemStatusActivity.create(activity))
    }

    /**
     * No deep link resolves to this route.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? = null
}
