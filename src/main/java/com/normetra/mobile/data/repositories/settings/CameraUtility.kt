/*
 * Declares yes/no checks on a camera's features and monitoring options. Some checks take the
 * location's details as well as the camera, and hasBaseStation takes only the location.
 */
package com.normetra.mobile.data.repositories.settings

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

interface CameraUtility {

    fun isEligibleForCameraStateBehavior(
        locationDetails: LocationDetails,
        camera: PbCamera
    ): Boolean

    fun isSelectedCamAlarmTriggerFeatureAvailable(
        locationDetails: LocationDetails,
        camera: PbCamera,
    ): Boolean

    /**
     * Unlike the alarm-trigger and system-state checks, this one needs no location details.
     */
    fun isSelectedCamPrivacyShutterFeatureAvailable(
        camera: PbCamera
    ): Boolean

    fun isSelectedCamEventsWithSystemStateFeatureAvailable(
        locationDetails: LocationDetails,
        camera: PbCamera
    ): Boolean

    fun hasBaseStation(locationDetails: LocationDetails): Boolean

    fun outdoorMonitoringEnrolled(camera: PbCamera): Boolean

    fun supportsMotionType(camera: PbCamera): Boolean

    fun supportsMotionSensitivity(camera: PbCamera): Boolean

    fun supportsActivityZones(camera: PbCamera): Boolean

    fun supportsOutdoorMonitoring(camera: PbCamera): Boolean
}
