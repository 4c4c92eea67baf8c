/*
 * Receives the outcomes of the version requirement check: a possibly null Wi-Fi name, the
 * isBSConnected flag, Wi-Fi provisioning support and the final CheckVersionResult.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel

interface CheckCameraVersionRequirementsCallback {
    fun onWiFiName(wifiName: String?)
    fun onWiFiConnection(isBSConnected: Boolean)
    fun onWiFiProvisioningSupported(isWiFiProvisioningSupported: Boolean)
    fun onCameraCheckVersionRequirementsResult(result: CameraInstallViewModel.CheckVersionResult)
}
