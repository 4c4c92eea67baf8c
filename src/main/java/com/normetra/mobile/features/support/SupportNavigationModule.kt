/*
 * Sends help-and-support routes and deep links to HelpSupportActivity. The entry provider adds no
 * screens, so these routes leave the current back stack untouched and start the separate activity.
 */
package com.normetra.mobile.features.support

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator

internal class SupportNavigationModule(private val activity: ComponentActivity) : NavigationModule {
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {}

    override fun canHandleRoute(route: NavKey) = route is HelpAndSupportRoute

    /**
     * A route with a section opens the activity at that section; without one, the default create
     * is used. Any other route throws IllegalStateException, so callers must check canHandleRoute
     * first.
     */
    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        if (route is HelpAndSupportRoute) {
            val intent = route.section?.let { section ->
                HelpSupportActivity.create(activity, section)
            } ?: run {
                HelpSupportActivity.create(activity)
            }

            activity.startActivity(intent)
        } else {
            throw IllegalStateException()
        }
    }

    /**
     * Only the first path segment counts: for example, chat-support/x gives the route for
     * chat-support-section, and an empty or unknown path gives null.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? =
        when (uri.pathSegments.firstOrNull()) {
            "help-and-support" -> HelpAndSupportRoute()
            "chat-support" -> HelpAndSupportRoute("chat-support-section")
            "monitoring-contacts" -> HelpAndSupportRoute(
                "monitoring-contacts-section",
            )
            else -> null
        }
}
