/*
 * Writes every transfer progress value to the model's logTransferState, replacing the previous
 * state with a new one that carries the path fixed at construction; each value is also logged
 * before the write.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Forwards log transfer progress values into
 * [CameraBleConnectViewModel.logTransferState], logging each one.
 */
internal class LogProgressCollector(
    private val model: CameraBleConnectViewModel,
    private val path: String,
) : FlowCollector<Float> {

    override suspend fun emit(value: Float) {
        val progress = value
        Timber.tag("CameraBleOnboarding").d("Fetch logs progress: $progress")
        model.logTransferState.value = LogTransferState(path = path, progress = progress)
    }
}
