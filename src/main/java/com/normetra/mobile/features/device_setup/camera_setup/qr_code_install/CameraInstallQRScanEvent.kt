package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

/**
 * Both outcomes of a scan carry the same camera UUID and name (null when the event lacks them), so
 * a handler can read them from the base type without first checking which case it got.
 */
sealed class CameraInstallQRScanEvent(val cameraUuid: String?, val cameraName: String?) {
    class Setup(cameraUuid: String?, cameraName: String?) :
        CameraInstallQRScanEvent(cameraUuid, cameraName)

    class AlreadyRegistered(cameraUuid: String?, cameraName: String?) :
        CameraInstallQRScanEvent(cameraUuid, cameraName)
}
