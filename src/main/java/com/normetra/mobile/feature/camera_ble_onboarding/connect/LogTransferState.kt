/*
 * Pairs a path with a Float progress; nothing here limits the range of progress.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

data class LogTransferState(
    val path: String,
    val progress: Float,
)
