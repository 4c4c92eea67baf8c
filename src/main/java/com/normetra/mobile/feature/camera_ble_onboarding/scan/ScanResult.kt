/*
 * Holds one scanned device entry: display name, signal strength, identifier, and an icon that may
 * be null.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.scan

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength

data class ScanResult(
    val name: String,
    val signalStrength: CameraConnectionStrength,
    val identifier: String,
    val icon: ImageResource?,
)
