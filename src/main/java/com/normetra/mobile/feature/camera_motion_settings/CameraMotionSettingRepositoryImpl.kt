/*
 * Builds CameraLocal models by combining the location's camera list with its location details.
 * Once both flows have emitted, the list is recomputed whenever either one emits. Each feature set
 * is derived by passing every enum entry through a when expression. Support decisions come from
 * CameraUtility, plus a fixed set of outdoor models.
 */
package com.normetra.mobile.feature.camera_motion_settings

import com.normetra.mobile.data.repositories.settings.CameraUtility
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class CameraMotionSettingRepositoryImpl(
    private val locationCameras: Flow<List<PbCamera>>,
    private val locationDetails: Flow<LocationDetails>,
    private val cameraUtility: CameraUtility,
) : CameraMotionSettingRepository {
    override fun localCamerasFlow(): Flow<List<CameraLocal>> = combine(
        locationCameras,
        locationDetails.filterNotNull()
    ) { cameras, locationDetails ->
        cameras.map { camera ->
            CameraLocal(
                uuid = camera.uuid,
                cameraName = camera.settings.name,
                cameraModel = camera.model,
                cameraFeatures = CameraFeature.entries.filter { feature ->
                    when (feature) {
                        CameraFeature.OutdoorCamera -> {
                            // A camera counts as outdoor only if its model is one of the two
                            // models listed in supportedOutdoorCameraModels.
                            camera.model in supportedOutdoorCameraModels()
                        }
                    }
                }.toSet(),
                motionFeatures = CameraMotionFeature.entries.filter { feature ->
                    when (feature) {
                        CameraMotionFeature.MotionSensitivity -> {
                            cameraUtility.supportsMotionSensitivity(camera)
                        }

                        CameraMotionFeature.MotionType -> {
                            cameraUtility.supportsMotionType(camera)
                        }

                        CameraMotionFeature.ActivityZones -> {
                            cameraUtility.supportsActivityZones(camera)
                        }

                        // The three behavior entries share one eligibility check, which is the
                        // only check that uses location details, so they are either all present or
                        // all absent.
                        CameraMotionFeature.CameraBehaviorOff,
                        CameraMotionFeature.CameraBehaviorHome,
                        CameraMotionFeature.CameraBehaviorAway -> {
                            cameraUtility.isEligibleForCameraStateBehavior(locationDetails, camera)
                        }
                    }
                }.toSet(),
                outdoorMonitoringEnrolled = cameraUtility.outdoorMonitoringEnrolled(camera)
            )
        }
    }

    /**
     * A new set is built on each call, which happens once per camera on every emission.
     */
    private fun supportedOutdoorCameraModels(): Set<PbCameraModel> {
        return setOf(
            PbCameraModel.SHIELD_BATTERY_OUTDOOR,
            PbCameraModel.OLYMPUS
        )
    }
}
