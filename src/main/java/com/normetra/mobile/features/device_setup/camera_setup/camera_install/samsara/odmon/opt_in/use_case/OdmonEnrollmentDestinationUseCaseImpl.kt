/*
 * Decides which enrollment screen to show from one snapshot of the camera list and one snapshot of
 * the location's monitoring features. invoke first looks up the camera through getCameraFlow and
 * checks that outdoor monitoring is active on it. It then looks for a QA-review or ML-training
 * feature that is available and editable and whose enabled flag is still null. Only when both hold
 * does it route to the opt-in screen; otherwise it returns the summary screen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.use_case

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model.OdmonEnrollmentDestination
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.data.PbCamera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class OdmonEnrollmentDestinationUseCaseImpl(
    private val locationMonitoringRepository: LocationMonitoringRepository,
    private val devicesRepository: DevicesRepository
) : OdmonEnrollmentDestinationUseCase {

    override suspend fun invoke(cameraUuid: String?): OdmonEnrollmentDestination {
        // first() takes only the current emission, and it throws if no camera matches, including
        // for a null UUID unless some camera's uuid is also null.
        val camera = getCameraFlow(cameraUuid).first()

        val cameraUnderOdmon = camera.outdoorMonitoringActive()

        val monitoringFeatures = locationMonitoringRepository.features.first()

        // One qualifying feature is enough, so ML_TRAINING being available, editable and unset
        // counts even when OPERATIONAL_QA_REVIEW is already enabled.
        val canSkipEnrollment =
            monitoringFeatures.find {
                (it.name == MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW || it.name == MonitoringFeatureFlag.ML_TRAINING)
                        && it.availability.isAvailable
                        && it.availability.isEditable
                        && it.enabled == null
            } != null

        return if (cameraUnderOdmon && canSkipEnrollment) {
            OdmonEnrollmentDestination.OdmonQaOptInFragment
        } else {
            OdmonEnrollmentDestination.OdmonSummarySuccessFragment
        }
    }

    /**
     * Rather than filtering out an emission that lacks the camera, the flow throws
     * IllegalStateException on it.
     */
    private fun getCameraFlow(cameraUuid: String?): Flow<PbCamera> = devicesRepository.camerasFlow
        .map { cameras ->
            cameras.firstOrNull { it.uuid == cameraUuid } ?: error("Camera not found")
        }
}
