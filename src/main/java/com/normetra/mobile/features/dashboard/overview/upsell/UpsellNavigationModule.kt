/*
 * Handles the two upsell keys by launching separate activities from the held Activity instead of
 * adding back-stack entries. canHandleRoute marks which keys this module owns, navigateTo opens
 * the matching screen, and routeForDeepLink maps links to a monitoring route.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import android.app.Activity
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionActivity
import com.normetra.mobile.views.activities.WebUpgradeActivity

class UpsellNavigationModule(private val activity: Activity) : NavigationModule {

	/**
	 * Left empty because neither route is shown as an in-app entry.
	 */
	override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {}

	override fun canHandleRoute(route: NavKey): Boolean =
		route is UpsellRecordingRoute || route is UpsellMonitoringRoute

	override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
		// backStack is never changed; any route other than the two throws.
		when (route) {
			is UpsellRecordingRoute -> activity.startActivity(
				WebCameraSubscriptionActivity.create(activity, route.sid)
			)
			is UpsellMonitoringRoute -> activity.startActivity(
				WebUpgradeActivity.create(activity, route.source)
			)
			else -> throw IllegalArgumentException()
		}
	}

	override fun routeForDeepLink(uri: Uri): NavKey? {
		// Only plan-upgrade as first segment matches, giving source deeplink; an empty path yields
		// null.
		return when (uri.pathSegments.firstOrNull()) {
			"plan-upgrade" -> UpsellMonitoringRoute(source = "deeplink")
			else -> null
		}
	}
}
