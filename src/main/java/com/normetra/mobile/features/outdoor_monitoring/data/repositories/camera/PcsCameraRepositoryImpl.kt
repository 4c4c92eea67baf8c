/*
 * Sends a camera profile patch over REST for the fixed user and the first location id the flow
 * emits, rethrowing HTTP error responses as HttpResponseException. The future variant runs the
 * same suspend call in the injected scope, so cancelling that scope also cancels pending futures.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCamera
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraRequestBody
import com.normetra.mobile.features.outdoor_monitoring.data.network.SsPcsRestService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.future.future
import retrofit2.HttpException
import java.util.concurrent.CompletableFuture

class PcsCameraRepositoryImpl(
    private val restClient: SsPcsRestService,
    private val userId: String,
    private val locationIdFlow: Flow<String>,
    private val coroutineScope: CoroutineScope
) : PcsCameraRepository {

    override suspend fun updateProfileCamera(
        cameraUUID: String,
        isMonitored: Boolean?,
        motionNotifications: PcsCameraMotionNotifications?
    ): PcsCamera {
        // Suspends until the flow emits and uses only that first id; if the flow completes without
        // emitting, checkNotNull throws IllegalStateException before any request is sent.
        val locationId = checkNotNull(locationIdFlow.firstOrNull())

        val requestBody = PcsCameraRequestBody(isMonitored, motionNotifications)
        return try {
            restClient.patchCamera(
                cameraUUID,
                userId,
                locationId,
                requestBody
            )
        } catch (exception: HttpException) {
            // Only retrofit HttpException is converted here; other failures, such as IOException,
            // propagate unchanged.
            throw exception.toHttpResponseException()
        }
    }

    override fun updateProfileCameraFuture(
        cameraUUID: String,
        isMonitored: Boolean?,
        motionNotifications: PcsCameraMotionNotifications?
    ): CompletableFuture<PcsCamera> {
        // The future completes with the patched camera, or exceptionally with whatever
        // updateProfileCamera throws.
        return coroutineScope.future {
            updateProfileCamera(cameraUUID, isMonitored, motionNotifications)
        }
    }

}
