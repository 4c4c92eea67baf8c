/*
 * Adapts the repository's callback listener to a coroutine continuation: a camera list resumes it
 * with that list, and an unavailable result resumes it with an empty list, so the suspended caller
 * gets a list from either callback.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.motion_sensitivity

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.common.responses.WrapCameras
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SamsaraCamerasAvailabilityListener(
    private val cont: Continuation<List<SsCamera>>,
) : DevicesRepository.CamerasAvailabilityListener {

    override fun onCamerasListAvailable(cameras: WrapCameras) {
        cont.resume(cameras.cameras)
    }

    /**
     * The backend error is ignored, so a caller cannot tell a failure from an account with no
     * cameras.
     */
    override fun onCamerasListUnAvailable(response: BackendErrorSS3?) {
        cont.resume(emptyList())
    }

}
