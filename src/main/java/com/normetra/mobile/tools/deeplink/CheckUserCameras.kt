/*
 * Picks a camera list for deep-link handling and calls exactly one of the two callbacks. It tries
 * the repository's cached flow first, then fetches when the cache is empty, and reports
 * unavailable on an empty result or any failure other than cancellation.
 */
package com.normetra.mobile.tools.deeplink

import android.content.Context

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.getCameras
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.responses.SsCamera

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun Context.checkUserCameras(
    onCamerasAvailable: (List<SsCamera>) -> Unit,
    onCamerasUnavailable: () -> Unit
) {
    try {
        val repository = ExternalLinkHandler.getKoin(this).get<DevicesRepository>()
        // Only the first emission is read; a null (flow ended without emitting) or an empty list
        // both fall through to the fetch.
        val cachedCameras = repository.camerasFlow.firstOrNull()?.map { it.toSs() }.orEmpty()
        if (cachedCameras.isNotEmpty()) {
            onCamerasAvailable(cachedCameras)
        } else {
            // Nothing cached yet, so ask the repository for the cameras
            val response = repository.getCameras()
            if (response.isNotEmpty()) {
                onCamerasAvailable(response)
            } else {
                onCamerasUnavailable()
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stays cancellable instead of being reported as
        // having no cameras.
        if (e is CancellationException) throw e
        onCamerasUnavailable()
    }
}
