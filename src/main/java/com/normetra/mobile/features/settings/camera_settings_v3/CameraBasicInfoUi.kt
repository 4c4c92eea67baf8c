/*
 * Holds a camera's identifying details; only the serial is required.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

data class CameraBasicInfoUi(
    val firmwareVersion: String?,
    val serial: String,
    val macAddress: String?
)
