package com.normetra.mobile.features.media.video.live_player

import android.app.Activity
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.DevicesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Navigation module that launches the fullscreen camera viewer Activity.
 *
 * This module does not register composable destinations.
 */
class CameraLiveViewerNavigationModule(
    private val activity: Activity,
    private val devicesRepository: DevicesRepository
) : NavigationModule {

    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit =
        { /* Nothing to register here since this module launches an Activity directly. */ }

    override fun canHandleRoute(route: NavKey): Boolean {
        return route is CameraLiveViewerRoute
    }

    /**
     * The route must be a CameraLiveViewerRoute; any other key fails require with
     * IllegalArgumentException.
     */
    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        require(route is CameraLiveViewerRoute)
        
        // Calculate the index of the selected camera by finding it in the full camera list
        val cameras = devicesRepository.camerasFlow.first()
        // indexOfFirst gives -1 when no camera has the route's uuid.
        var cameraIndex = cameras.indexOfFirst { it.uuid == route.cameraUuid }
        if (cameraIndex < 0) {
            // Camera not found in current list (e.g., newly added camera)
            // Force a refresh and try again
            cameraIndex = try {
                devicesRepository.refreshCameras()
                val refreshedCameras = devicesRepository.camerasFlow.first()
                refreshedCameras.indexOfFirst { it.uuid == route.cameraUuid }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Refresh failed, fall back to -1
                -1
            }
        }
        // The Activity receives a position in the camera list, not the uuid, so cameraIndex may be
        // -1.
        val intent = CameraLiveViewerFullscreenActivity.createWithIndex(
            activity,
            route.locationId,
            cameraIndex,
            route.parentActivityType
        )
        activity.startActivity(intent)
    }

    /**
     * This module never resolves deep links.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? {
        return null
    }
}
