/*
 * Shared length limits for BLE camera setup; both ranges are inclusive.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird

const val BLE_CAMERA_NAME_MAX_LENGTH = 13
val BLE_CAMERA_SSID_RANGE = 1..31
val BLE_CAMERA_PASSWORD_RANGE = 8..63
