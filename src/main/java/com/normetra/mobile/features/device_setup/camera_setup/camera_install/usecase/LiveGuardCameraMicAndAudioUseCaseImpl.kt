/*
 * Reads the current camera list once, keeps the cameras that still need the LiveGuard mic and
 * audio update, and sends each of them a settings update with the microphone enabled, in parallel
 * on the injected dispatcher. A failure on one camera is logged and skipped so the rest still run,
 * while cancellation propagates. The list is then read again, and the result is true only if no
 * camera still needs the update.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase

import com.normetra.mobile.data.models.extensions.isLiveGuardMicAndAudioUpdateRequiredForCamera
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.network.data.PbCamera
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Enables the microphone on cameras that still need a LiveGuard mic and audio update.
 */
class LiveGuardCameraMicAndAudioUseCaseImpl(
    private val devicesRepository: DevicesRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LiveGuardCameraMicAndAudioUseCase {

    override suspend operator fun invoke(): Boolean = configureAllCameraMicAndAudio()

    private suspend fun configureAllCameraMicAndAudio() = withContext(dispatcher) {
        liveGuardMicAndAudioUpdateRequiredForCameras()
            .map {
                async {
                    try {
                        enableMic(it)
                    } catch (e: CancellationException) {
                        throw e // Let cancellation propagate instead of logging it as a failure
                    } catch (e: Exception) {
                        Timber.w(e, "Enabling mic for camera ${it.uuid} failed")
                    }
                }
            }
            .awaitAll()

        // Reading the list again, rather than counting the updates that did not throw, means a
        // camera counts as done only if the repository's next list no longer flags it.
        liveGuardMicAndAudioUpdateRequiredForCameras().isEmpty()
    }

    private suspend fun liveGuardMicAndAudioUpdateRequiredForCameras() =
        devicesRepository.camerasFlow.first().filter { camera ->
            camera.isLiveGuardMicAndAudioUpdateRequiredForCamera()
        }

    private suspend fun enableMic(camera: PbCamera) {
        // Starts from the camera's current settings, so other fields keep their values and only
        // micEnable changes.
        val settings = camera.settings.toBuilder().run {
            micEnable = true
            build()
        }
        devicesRepository.updateCamera(camera.uuid, settings)
    }
}
