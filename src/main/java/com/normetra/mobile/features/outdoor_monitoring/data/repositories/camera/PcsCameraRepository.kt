package com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCamera
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications
import com.normetra.mobile.features.outdoor_monitoring.data.network.ParseException
import java.io.IOException
import java.util.concurrent.CompletableFuture

/**
 * Both updates patch one camera's profile. A null argument means that field is not updated, so
 * callers pass only what they change. The Future variant lets callers that cannot suspend, such as
 * Java code, make the same update and receive its result or failure.
 */
interface PcsCameraRepository {

    /**
     * Patch the camera profile record for the given camera UUID
     *
     * @param isMonitored Update this camera's monitored value if supplied
     * @param motionNotifications Update this camera's motion notifications if supplied
     * @return The modified PcsCamera, will throw HttpResponseException on issue
     */
    @Throws(ParseException::class, IOException::class)
    suspend fun updateProfileCamera(
        cameraUUID: String,
        isMonitored: Boolean? = null,
        motionNotifications: PcsCameraMotionNotifications? = null,
    ): PcsCamera

    /**
     * Patch the camera profile record for the given camera UUID. Result
     * will be returned in the Future.
     *
     *
     * @param isMonitored Update this camera's monitored value if supplied
     * @param motionNotifications Update this camera's motion notifications if supplied
     * @return Future with the modified PcsCamera, will finish with HttpResponseException on issue
     */
    fun updateProfileCameraFuture(
        cameraUUID: String,
        isMonitored: Boolean? = null,
        motionNotifications: PcsCameraMotionNotifications? = null,
    ): CompletableFuture<PcsCamera>

}
