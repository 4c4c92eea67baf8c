/*
 * Opens the recorded-event viewer as its own activity rather than as a Compose entry, so the entry
 * provider registers nothing and no deep link maps to this route. navigateTo first has the
 * repository refresh the event if it is not already there, then builds the viewer intent from the
 * route's fields and starts it.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.app.Activity
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.EventsRepository

class CameraRecordedEventNavigationModule(
    private val activity: Activity,
    private val eventsRepository: EventsRepository
) : NavigationModule {
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {}

    override fun canHandleRoute(route: NavKey) = route is CameraRecordedEventRoute

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        // Any other key throws IllegalArgumentException; canHandleRoute accepts exactly the keys
        // this check allows.
        require(route is CameraRecordedEventRoute)
        // Make sure the event is cached before the viewer opens it
        if (eventsRepository.getEventById(route.eventId) == null) {
            // The refresh call takes the id as a string, while the lookup above takes the Long.
            eventsRepository.refreshEvent(route.eventId.toString())
        }
        val intent = CameraRecordedClipViewerActivity.create(
            activity,
            route.cameraUuid,
            route.eventId,
            route.launchSource,
            route.isUsingFilteredList,
            route.scrollToPosition
        )
        activity.startActivity(intent)
    }

    override fun routeForDeepLink(uri: Uri): NavKey? = null
}
