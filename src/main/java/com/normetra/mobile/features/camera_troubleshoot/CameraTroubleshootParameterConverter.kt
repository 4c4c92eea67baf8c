/*
 * Picks the button label for each LED troubleshoot option from three things: where the flow was
 * opened, the camera model, and whether the camera supports a connection test.
 * initButtonStringResMap is the single entry point. It reaches the devices repository only through
 * checkCanViewConnectionStrengthPage, and only when a camera UUID was supplied.
 */
package com.normetra.mobile.features.camera_troubleshoot

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.getCameraByUuid
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption.FLASHING_YELLOW
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption.QUICK_BLINK_RED
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption.QUICK_BLINK_WHITE
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption.STEADY_BLUE
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption.STEADY_RED
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility

/**
 * All inputs are fixed at construction. A null cameraModel or cameraUuid simply turns off the
 * model-specific override or the connection test label.
 */
class CameraTroubleshootParameterConverter(
    private val cameraModel: SsCameraModel?,
    private val source: TroubleshootSource,
    private val cameraUuid: String?,
    private val ssDevicesRepository: DevicesRepository
) {

    fun initButtonStringResMap(): CameraTroubleshootInputResources {
        // Shared by both sources: a camera that passes the speed test check gets a test connection
        // label, and every other case gets a plain ok.
        val steadyBlueRes = if (checkCanViewConnectionStrengthPage()) {
            R.string.test_connection
        } else {
            R.string.ok
        }
        // Settings and the camera card panel get labels aimed at an already installed camera,
        // while any other source gets retry-style labels. For example, FLASHING_YELLOW reads
        // choose Wi-Fi network from settings but retry otherwise.
        val stringResData: HashMap<TroubleshootOption, Int> =
        if (source == TroubleshootSource.SETTINGS || source == TroubleshootSource.CAMERA_CARD_PANEL) {
            hashMapOf(
                QUICK_BLINK_RED to R.string.camera_install_troubleshoot_confirm_wifi_settings,
                QUICK_BLINK_WHITE to R.string.ok,
                FLASHING_YELLOW to R.string.camera_install_troubleshoot_choose_wifi_network,
                STEADY_RED to R.string.camera_install_troubleshoot_retry_pairing,
                STEADY_BLUE to steadyBlueRes
            )
        } else {
            hashMapOf(
                QUICK_BLINK_RED to R.string.reenter_wifi_password,
                QUICK_BLINK_WHITE to R.string.retry,
                FLASHING_YELLOW to R.string.retry,
                STEADY_RED to R.string.camera_install_troubleshoot_retry_pairing,
                STEADY_BLUE to steadyBlueRes
            )
        }

        // This runs after the source choice, so it overrides both maps: for this model a quick red
        // blink always reads reconnect Wi-Fi.
        if (cameraModel == SsCameraModel.SHIELD_BATTERY_OUTDOOR) {
            stringResData[QUICK_BLINK_RED] = R.string.camera_install_troubleshoot_reconnect_wifi
        }

        return CameraTroubleshootInputResources(stringResData)
    }

    /**
     * Returns true only when a UUID is present, the repository finds that camera, and the feature
     * check passes. A missing UUID or an unknown camera falls through to false.
     */
    private fun checkCanViewConnectionStrengthPage(): Boolean {
        if (cameraUuid != null) {
            val camera = ssDevicesRepository.getCameraByUuid(cameraUuid)
            if (camera != null) {
                return CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(camera)
            }
        }
        return false
    }
}
