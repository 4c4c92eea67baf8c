package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.network.manager.camera_wakeup.CameraWakeUpManager
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Reads the current sid and builds a wake-up body with or without a camera serial. It then
 * suspends until CameraWakeUpManager reports through its listener. Success returns normally, and
 * failure throws WakeUpFailedException to the caller.
 */
internal class WakeUpCamerasUseCaseImpl(
    private val sidRepository: SidRepository,
    private val cameraWakeUpManager: CameraWakeUpManager,
) : WakeUpCamerasUseCase {

    override suspend fun invoke(cameraSerial: String?) {
        // An empty sid flow or a null sid throws IllegalStateException before any wake-up request.
        val sid = sidRepository.sidFlow.firstOrNull() ?: error("Sid must be non null")
        val body = if (cameraSerial != null) {
            CameraWakeUpBody(cameraSerial)
        } else {
            CameraWakeUpBody()
        }

        // No cancellation handler is registered here, so cancelling only ends the wait and does
        // not stop the manager.
        suspendCancellableCoroutine<Unit> { continuation ->
            cameraWakeUpManager.wakeUpCamera(sid, body,
                object : CameraWakeUpManager.WakeUpListener {

                    override fun onWakeUpSuccess() {
                        // The isActive check ignores a callback that arrives after cancellation or
                        // after a result has already been delivered.
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onWakeUpFail() {
                        if (continuation.isActive) {
                            continuation.resumeWithException(WakeUpFailedException())
                        }
                    }
                })
        }
    }
}
