/*
 * Sends the inbox destination to a separate activity rather than to an in-app screen. A deep link
 * whose first path segment is "message-center" resolves to InboxRoute. For that route, navigateTo
 * fetches location details and then picks the target activity using a remote-config flag that
 * depends on whether the location is SS3. The back stack passed in is never modified.
 */
package com.normetra.mobile.features.dashboard.inbox

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.features.message_center.AppMessageCenterActivity
import java.util.concurrent.CancellationException
import timber.log.Timber

class InboxNavigationModule(
    private val activity: ComponentActivity,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
) : NavigationModule {

    /**
     * navigateTo throws for any route that this returns false for.
     */
    override fun canHandleRoute(route: NavKey): Boolean {
        return route == InboxRoute
    }

    override suspend fun navigateTo(
        backStack: MutableList<NavKey>,
        route: NavKey,
    ) {
        when (route) {
            InboxRoute -> launchInbox()
            else -> throw IllegalArgumentException()
        }
    }

    private suspend fun launchInbox() {
        // Failures are logged and then rethrown to the caller
        val locationDetails = getLocationDetailsUseCase()
            .onFailure { error ->
                if (error is CancellationException) throw error
                // Cancellation is rethrown before this line, so it is never logged as a warning.
                Timber.w(error, "Could not get locationDetails")
            }
            .getOrThrow() ?: return
        // A successful null result returned early above, so no activity is started in that case.
        // For example, an SS3 location with useAppInboxSS3 true opens TheActivity at Inbox, and
        // with the flag false it opens AppMessageCenterActivity. Non-SS3 locations follow the same
        // rule using useAppInboxSS2.
        val intent =
            if (if (locationDetails.isSS3()) remoteConfigRepository.useAppInboxSS3
                else remoteConfigRepository.useAppInboxSS2) {
                Intent(activity, TheActivity::class.java).apply {
                    putExtra("startDestination", TheActivityStartDestination.Inbox)
                }
            } else Intent(activity, AppMessageCenterActivity::class.java)

        activity.startActivity(intent)
    }

    override fun routeForDeepLink(uri: Uri): NavKey? {
        // A URI with no path segments makes firstOrNull return null, so it maps to no route.
        return when (uri.pathSegments.firstOrNull()) {
            "message-center" -> InboxRoute
            else -> null
        }
    }

    /**
     * No entries are registered, because InboxRoute is handled by starting an activity in
     * navigateTo.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = { }
}
