package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each QR scan event to the ViewModel's state flow collector.
 */
internal class CameraInstallQRScanEventCollector(
    private val model: CameraInstallQRViewModel,
) : FlowCollector<CameraInstallQRScanEvent> {
    /**
     * Called directly, with no buffering or dispatch change, so each event finishes in the
     * ViewModel before the next arrives.
     */
    override suspend fun emit(value: CameraInstallQRScanEvent) {
        model.mStateFlowCollector(value)
    }
}
