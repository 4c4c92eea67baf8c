/*
 * Handles navigation for general settings. The search route is pushed onto the back stack as a
 * full-width dialog entry. A general-settings route instead fetches the current location and
 * launches a separate activity. For SS3 locations the section maps to a start destination for
 * TheActivity; otherwise it maps to a fragment tag for GeneralSettingsActivity. Deep-link paths
 * become these routes.
 */
package com.normetra.mobile.features.settings.general

import android.content.Intent
import android.net.Uri
import android.os.Parcelable

import androidx.activity.ComponentActivity
import androidx.compose.ui.window.DialogProperties
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.scene.DialogSceneStrategy

import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.features.settings.general.ss3.BaseStationSettingsNavGraphDestination
import com.normetra.mobile.features.settings.search.SettingsSearchRoute
import com.normetra.mobile.features.settings.search.SettingsSearchScreen

import java.util.concurrent.CancellationException

import timber.log.Timber

class GeneralSettingsNavigationModule(
    private val activity: ComponentActivity,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
) : NavigationModule {

    /**
     * Only the search screen is registered here, because navigateTo hands GeneralSettingsRoute to
     * another activity instead of the back stack.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = { navigator ->
        entry<SettingsSearchRoute>(
            metadata = DialogSceneStrategy.dialog(
                DialogProperties(
                    usePlatformDefaultWidth = false,
                    decorFitsSystemWindows = false,
                )
            )
        ) {
            SettingsSearchScreen(
                source = it.source,
                onDismiss = navigator::goBack,
            )
        }
    }

    override fun canHandleRoute(route: NavKey): Boolean {
        return route is GeneralSettingsRoute || route is SettingsSearchRoute
    }

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        if (route is SettingsSearchRoute) {
            backStack.add(route)
            return
        }
        // Any other route throws IllegalArgumentException here, so callers should check
        // canHandleRoute first.
        require(route is GeneralSettingsRoute)

        // Failures are logged and then rethrown
        val location = getLocationDetailsUseCase()
            .onFailure { e ->
                if (e is CancellationException) throw e
                // Cancellation is rethrown before logging, so it is not reported as a warning. A
                // successful null location returns without starting anything.
                Timber.w(e, "Failed to get location details")
            }
            .getOrThrow() ?: return

        val startDestination: Parcelable
        val intent: Intent
        val section = route.section
        // An SS3 location gets a nested start destination; for example, EntryExitDelay becomes
        // SS3BaseStationSettings(EntryExitDelaySettingDestination).
        if (location.isSS3()) {
            val ss3Dest: BaseStationSettingsNavGraphDestination = when (section) {
                GeneralSettingsSection.ReplaceBaseStation -> BaseStationSettingsNavGraphDestination.ReplaceBaseStationDestination
                GeneralSettingsSection.EntryExitDelay -> BaseStationSettingsNavGraphDestination.EntryExitDelaySettingDestination
                GeneralSettingsSection.AudioAlerts -> BaseStationSettingsNavGraphDestination.AudioAlertsSettingDestination
                // With no section, the base-station settings open at their root.
                null -> BaseStationSettingsNavGraphDestination.RootDestination
            }
            startDestination = TheActivityStartDestination.SS3BaseStationSettings(ss3Dest)
            intent = Intent(activity, TheActivity::class.java).apply {
                putExtra("startDestination", startDestination)
            }
        } else {
            // Other locations get a tag for the section to expand. AudioAlerts has no tag, so it
            // opens like no section.
            val expandFragmentTag = when (section) {
                GeneralSettingsSection.ReplaceBaseStation -> "replace-base-station-section"
                GeneralSettingsSection.EntryExitDelay -> "exit-delay-section"
                GeneralSettingsSection.AudioAlerts, null -> null
            }
            intent = GeneralSettingsActivity.createAndGotoSection(activity, expandFragmentTag)
        }

        // Both branches leave this module's back stack untouched and start a new activity from the
        // host.
        activity.startActivity(intent)
    }

    /**
     * Only the first path segment counts; "/replace-basestation/x" gives ReplaceBaseStation, and
     * empty or unknown paths give null.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? =
        when (uri.pathSegments.firstOrNull()) {
            "general-settings" -> GeneralSettingsRoute()
            "replace-basestation" -> GeneralSettingsRoute(section = GeneralSettingsSection.ReplaceBaseStation)
            else -> null
        }
}
