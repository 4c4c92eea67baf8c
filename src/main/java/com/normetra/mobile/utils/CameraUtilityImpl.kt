/*
 * Answers camera feature questions by delegating to extension functions on PbCamera and
 * LocationDetails and to CameraFeatureUtility, which receives the camera converted by toSs(). The
 * single-flag methods read supportedFeatures or an outdoor monitoring extension. The combined
 * checks need both a camera-side and a location-side condition. isEligibleForCameraStateBehavior
 * chains these checks in priority order, and outdoor monitoring enrollment at an eligible location
 * overrides the rest.
 */
package com.normetra.mobile.utils

import com.normetra.mobile.data.models.extensions.getBSSupportCameraAlarmTrigger
import com.normetra.mobile.data.models.extensions.getBSSupportCameraEventsWithState
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.repositories.settings.CameraUtility
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility

class CameraUtilityImpl: CameraUtility {
    override fun supportsOutdoorMonitoring(camera: PbCamera): Boolean {
        return camera.supportsOutdoorMonitoring()
    }

    override fun outdoorMonitoringEnrolled(camera: PbCamera): Boolean {
        return camera.outdoorMonitoringActive()
    }

    override fun supportsMotionSensitivity(camera: PbCamera): Boolean {
        return camera.supportedFeatures.pir
    }

    override fun supportsActivityZones(camera: PbCamera): Boolean {
        return camera.supportedFeatures.videoAnalyticsZones
    }

    override fun supportsMotionType(camera: PbCamera): Boolean {
        return camera.supportedFeatures.videoAnalytics
    }

    /**
     * Both sides must pass, and && stops early, so the location check runs only when the camera
     * can trigger the alarm.
     */
    override fun isSelectedCamAlarmTriggerFeatureAvailable(
        locationDetails: LocationDetails,
        camera: PbCamera
    ): Boolean {
        return CameraFeatureUtility.canTriggerBSAlarm(camera.toSs()) && locationDetails.getBSSupportCameraAlarmTrigger()
    }

    override fun isSelectedCamEventsWithSystemStateFeatureAvailable(
        locationDetails: LocationDetails,
        camera: PbCamera
    ): Boolean {
        return CameraFeatureUtility.cameraEventsWithSystemState(camera.toSs()) && locationDetails.getBSSupportCameraEventsWithState()
    }

    override fun isSelectedCamPrivacyShutterFeatureAvailable(
        camera: PbCamera
    ): Boolean {
        return CameraFeatureUtility.isPrivacyShutterFeatureAvailable(camera.toSs())
    }

    override fun hasBaseStation(locationDetails: LocationDetails): Boolean {
        return locationDetails.hasBaseStation()
    }

    override fun isEligibleForCameraStateBehavior(
        locationDetails: LocationDetails,
        camera: PbCamera
    ): Boolean {
        return with (locationDetails) {
            when {
                // This case comes first so that an enrolled camera returns false even when later
                // features are available.
                isCameraEnrolledInOutdoorMonitoring (locationDetails, camera) -> false
                isSelectedCamAlarmTriggerFeatureAvailable(locationDetails, camera) -> true
                isSelectedCamEventsWithSystemStateFeatureAvailable(locationDetails, camera) -> true
                // The privacy shutter check looks only at the camera, so the base station
                // requirement is added here.
                isSelectedCamPrivacyShutterFeatureAvailable(camera) && hasBaseStation(locationDetails) -> true
                else -> false
            }
        }
    }

    /**
     * The location must be eligible as well as the camera active; outdoorMonitoringEnrolled checks
     * only the camera. The with block supplies locationDetails as the receiver for the eligibility
     * call.
     */
    private fun isCameraEnrolledInOutdoorMonitoring(
        locationDetails: LocationDetails,
        camera: PbCamera
    ): Boolean {
        with (locationDetails) {
            return isLocationEligibleForOutDoorMonitoring() && camera.outdoorMonitoringActive()
        }
    }

}
