package com.normetra.mobile.features.device_setup.camera_setup.camera_install

/**
 * Where the placement tips were opened from: the camera install flow or the camera settings. It
 * travels in a Bundle under "source", so it is Serializable (an enum).
 */
enum class PlacementTipsSource {
    Install,
    Settings
}
