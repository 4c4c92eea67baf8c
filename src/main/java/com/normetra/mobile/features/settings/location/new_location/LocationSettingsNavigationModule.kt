/*
 * Connects location settings to app navigation. A deep link URI's first path segment becomes a
 * LocationSettingsRoute. navigateTo opens that route by starting TheActivity with a
 * start-destination extra. The entry provider shows LocationSettingsNavHost for the route and
 * sends back presses to the Navigator.
 */
package com.normetra.mobile.features.settings.location.new_location

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator

class LocationSettingsNavigationModule(
    private val activity: ComponentActivity
) : NavigationModule {
    override val entryProvider: (EntryProviderScope<NavKey>, Navigator) -> Unit = ::buildEntryProvider

    override fun canHandleRoute(route: NavKey): Boolean {
        return route is LocationSettingsRoute
    }

    /**
     * Leaves backStack unchanged and opens a new activity that carries the route's deepLink and
     * scrollToSection. Any other route throws, so callers should check canHandleRoute first.
     */
    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        if (route is LocationSettingsRoute) {
            val intent = Intent(activity, TheActivity::class.java).apply {
                putExtra(
                    "startDestination",
                    TheActivityStartDestination.LocationSettings(
                        route.deepLink,
                        route.scrollToSection
                    )
                )
            }
            activity.startActivity(intent)
        } else {
            throw IllegalArgumentException()
        }
    }

    /**
     * Only the first path segment counts, so a path of /pins/extra still gives
     * LocationSettingsRoute("pins"). An empty path gives null from firstOrNull, and null and
     * unrecognised segments both return null.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? {
        val startDestination = uri.pathSegments.firstOrNull()

        return when (startDestination) {
            "primary-contacts" -> LocationSettingsRoute("primary-contacts")
            "location-name" -> LocationSettingsRoute("location-name")
            "pins" -> LocationSettingsRoute("pins")
            "update-address" -> LocationSettingsRoute("update-address")
            "dispatch-notes" -> LocationSettingsRoute("dispatch-notes")
            "update-timezone" -> LocationSettingsRoute("update-timezone")
            "safeword" -> LocationSettingsRoute("safeword")
            "automatic-matching" -> LocationSettingsRoute("automatic-matching")
            else -> null
        }
    }

    companion object {
        /**
         * The entryProvider property uses this by function reference. Each LocationSettingsRoute
         * entry passes the route's fields to the nav host and hands back handling to the shared
         * Navigator.
         */
        private fun buildEntryProvider(
            scope: EntryProviderScope<NavKey>,
            navigator: Navigator
        ) {
            scope.entry<LocationSettingsRoute> { route ->
                LocationSettingsNavHost(
                    modifier = Modifier.Companion.fillMaxSize(),
                    deepLink = route.deepLink,
                    scrollToSection = route.scrollToSection,
                    onBackPressed = {
                        navigator.goBack()
                    }
                )
            }
        }
    }
}
