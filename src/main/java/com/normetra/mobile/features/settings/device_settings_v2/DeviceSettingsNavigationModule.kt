/*
 * Sends device-settings and lock-update keys, and deep links, to separate activities; it registers
 * no nav3 entries. A lock update route starts its update activity at once. A device settings route
 * first loads the location details, then opens either the SS3 host activity with a start
 * destination or the SS2 settings activity. A deep link whose first path segment is
 * device-settings becomes a settings route built from its query parameters.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.navigation.LockUpdateRoute
import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsActivity
import com.normetra.mobile.network.data.PbSensorType

class DeviceSettingsNavigationModule(
    private val activity: Activity,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
) : NavigationModule {

    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {
        // No nav3 entries are registered by this module, so this is left empty
    }

    /**
     * navigateTo handles only these two key types, so anything this returns true for must be
     * covered there.
     */
    override fun canHandleRoute(route: NavKey): Boolean = route is DeviceSettingsNavGraph || route is LockUpdateRoute

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        if (route is LockUpdateRoute) {
            val intent =
                LockUpdateActivity.create(activity, route.serial, route.isFirstLockBeingUpdated)
            activity.startActivity(intent)
            return
        }

        // Any other key type fails here with IllegalArgumentException.
        require(route is DeviceSettingsNavGraph)

        // A failed lookup throws from getOrThrow. A successful lookup that returns null ends
        // navigation without starting any activity.
        val locationDetails = getLocationDetailsUseCase().getOrThrow() ?: return
        // SS3 locations get the serial and type as the start destination extra. Other locations go
        // to the SS2 activity, and the type is converted with toSs only when it is non-null.
        val intent = if (locationDetails.isSS3()) {
            Intent(activity, TheActivity::class.java).apply {
                putExtra(
                    "startDestination",
                    TheActivityStartDestination.DeviceSettings(
                        route.serial,
                        route.deviceType,
                    ),
                )
            }
        } else {
            SS2DeviceSettingsActivity.create(
                activity,
                route.deviceType?.toSs(),
                route.serial,
            )
        }
        activity.startActivity(intent)
    }

    override fun routeForDeepLink(uri: Uri): NavKey? {
        val pathSegments = uri.pathSegments
        return when {
            pathSegments.firstOrNull() == "device-settings" -> {
                // Both parameters are optional. A link with no serial, or with no model at all,
                // still yields a route with that field null.
                val serial = uri.getQueryParameter("serial")
                // The model parameter must match a PbSensorType constant name exactly; any other
                // value resolves to no route.
                val deviceType = uri.getQueryParameter("model")?.let {
                    runCatching { PbSensorType.valueOf(it) }.getOrNull() ?: return null
                }
                DeviceSettingsNavGraph(serial = serial, deviceType = deviceType)
            }

            else -> null
        }
    }
}
