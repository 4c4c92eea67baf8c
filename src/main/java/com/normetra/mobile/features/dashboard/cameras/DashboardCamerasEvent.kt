/*
 * Defines a closed set of events that the cameras dashboard can emit. Being sealed lets a `when`
 * over it be exhaustive. Object cases carry no data. Data-class cases carry only what their action
 * needs: a camera uuid, a camera model, install arguments, a recording event or a camera name.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.services.socketlink.Event

sealed class DashboardCamerasEvent {
    object RecordingNotAllowed : DashboardCamerasEvent()

    data class TroubleshootTestConnection(val cameraUuid: String) : DashboardCamerasEvent()

    object TroubleshootChangeWifiBS : DashboardCamerasEvent()

    /**
     * This Wi-Fi change case is the only one that carries the camera model alongside the uuid.
     */
    data class TroubleshootChangeWifiSamsara(val cameraUuid: String, val cameraModel: PbCameraModel) : DashboardCamerasEvent()

    /**
     * Carries the full install arguments rather than a uuid.
     */
    data class TroubleshootChangeWifiLegacy(val installArguments: CameraInstallArguments) : DashboardCamerasEvent()

    data class TroubleshootCameraSettings(val cameraUuid: String) : DashboardCamerasEvent()

    data class TroubleshootChangeMotionDetection(val cameraUuid: String) : DashboardCamerasEvent()

    data class TroubleshootChangeNightVision(val cameraUuid: String) : DashboardCamerasEvent()

    data class TroubleshootChangeActivityZone(val cameraUuid: String) : DashboardCamerasEvent()

    data class TroubleshootChangeVideoQuality(val cameraUuid: String) : DashboardCamerasEvent()

    data class TroubleshootChangeChimeType(val cameraUuid: String) : DashboardCamerasEvent()

    /**
     * Pairs the camera uuid with the socketlink Event that was found for it.
     */
    data class CameraRecordingFound(val cameraUuid: String, val event: Event) : DashboardCamerasEvent()

    /**
     * Identifies the camera by name rather than uuid, the only case that does so.
     */
    data class CameraRecordingNotFound(val cameraName: String) : DashboardCamerasEvent()

    /**
     * Like the legacy Wi-Fi case, this carries full install arguments instead of a uuid.
     */
    data class TroubleshootRetryPairingSamsara(val installArguments: CameraInstallArguments) : DashboardCamerasEvent()

    object TroubleshootPlugin : DashboardCamerasEvent()

    object PrivacySwitchUpdateFailed : DashboardCamerasEvent()
}
