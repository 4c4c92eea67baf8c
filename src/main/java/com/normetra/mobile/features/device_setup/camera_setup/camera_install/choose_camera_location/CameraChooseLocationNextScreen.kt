/*
 * Sealed set of destinations after choosing a camera location; only the tips variant carries a
 * screen identifier.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.choose_camera_location

sealed class CameraChooseLocationNextScreen {
    data class OlympusPlacementTips(val screenId: String) : CameraChooseLocationNextScreen()
    object PrepareToTestConnection : CameraChooseLocationNextScreen()
}
