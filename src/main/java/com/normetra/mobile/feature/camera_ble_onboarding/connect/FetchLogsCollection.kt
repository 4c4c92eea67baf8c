package com.normetra.mobile.feature.camera_ble_onboarding.connect

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Collects log transfer progress from this channel into
 * `CameraBleConnectViewModel.logTransferState` via [LogProgressCollector].
 */
internal suspend fun ReceiveChannel<Float>.collectFetchLogs(
    model: CameraBleConnectViewModel,
    path: String,
) {
    // This suspends until the channel is closed, and every received value updates the view model.
    receiveAsFlow().collect(LogProgressCollector(model, path))
}
