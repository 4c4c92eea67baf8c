/*
 * Carries a troubleshooting outcome: the chosen action, a nullable option and camera id, and the
 * source.
 */
package com.normetra.mobile.features.camera_troubleshoot

data class CameraTroubleshootResult(
    val action: TroubleshootAction,
    val option: TroubleshootOption?,
    val cameraUuid: String?,
    val source: TroubleshootSource
)
