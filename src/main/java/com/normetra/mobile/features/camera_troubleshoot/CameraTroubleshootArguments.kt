/*
 * Carries the inputs for launching camera troubleshooting. Every field has a default, so callers
 * set only what they know, and the source falls back to GENERIC.
 */
package com.normetra.mobile.features.camera_troubleshoot

import com.normetra.mobile.network.common.enums.SsCameraModel

data class CameraTroubleshootArguments(
    val source: TroubleshootSource = TroubleshootSource.GENERIC,
    val cameraName: String? = null,
    val cameraUuid: String? = null,
    val wifiName: String? = null,
    val cameraModel: SsCameraModel? = null
)
