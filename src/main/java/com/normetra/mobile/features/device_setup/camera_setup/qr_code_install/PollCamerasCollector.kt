package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.repositories.getCameraUuidList
import com.normetra.mobile.network.data.PbCamera

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Polls cameras from the repository flow and handles camera installation completion.
 * When a new camera is detected, it is reported to the ViewModel.
 * If no new camera is found and timeout hasn't been reached, refreshes the camera list.
 */
internal class PollCamerasCollector(
    private val model: CameraInstallQRViewModel,
) : FlowCollector<List<PbCamera>> {
    override suspend fun emit(value: List<PbCamera>) {
        val existingUuids = model.devicesRepository.getCameraUuidList()
        val timeElapsed = System.currentTimeMillis() - model.pollStartTimeStamp

        // When a new camera is found, onNewCameraFound runs inside the condition and the branch
        // does nothing more.
        when {
            // New camera detected - report it
            model.searchListForNewCamera(
                value,
                existingUuids,
            ).also { if (it != null) model.onNewCameraFound(camera = it) } != null -> Unit

            // Timeout not reached - retry refresh
            timeElapsed < CameraInstallQRViewModel.MAX_POLL_DURATION_IN_MS -> {
                // Any pending refresh is cancelled first, so at most one delayed refresh runs per
                // emission.
                model.delayJob?.cancel()
                model.delayJob =
                    model.viewModelScope.launch {
                        // This passes on the elapsed time measured at emission, not at launch.
                        model.refreshCameras(timeElapsed)
                    }
            }
            // Timeout reached - set failure state
            else -> model.setPollState(CameraPollingState.FAILURE)
        }
    }
}
