/*
 * Decides whether camera setup should add the familiar-face step for one camera. It returns true
 * only when the remote config flag is on, the camera's outdoor monitoring is active and the first
 * emitted list of current profiles is empty. It returns false in every other case, and any failure
 * is logged and treated as false.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.first

class ShowCameraSetupFamiliarFaceUseCaseImpl(
    private val devicesRepository: DevicesRepository,
    private val profilesRepository: ProfilesRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val crashlyticsRepository: CrashlyticsRepository
) : ShowCameraSetupFamiliarFaceUseCase {
    override suspend fun invoke(cameraUUID: String): Boolean =
        if (!remoteConfigRepository.showFamiliarFaceInCameraSetup()) {
            false
        } else {
            val showFamiliarStep = try {
                // If no camera in the first emitted list has this UUID, the !! throws, and the
                // generic catch below logs that and returns false.
                val camera = devicesRepository.camerasFlow.first()
                    .find { it.uuid == cameraUUID }!!
                val shouldShowCameraSetupStep = camera.outdoorMonitoringActive()
                if (!shouldShowCameraSetupStep) {
                    false
                } else {
                    profilesRepository.getCurrentProfiles()
                        .first()
                        .isEmpty()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops instead of being logged as
                // a failure and turned into false.
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                false
            }
            showFamiliarStep
        }
}
