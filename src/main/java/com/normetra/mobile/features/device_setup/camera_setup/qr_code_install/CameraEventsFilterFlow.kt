package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that transforms upstream events to only include camera-related events.
 * Uses [CameraEventsFilterCollector] for downstream emission.
 */
class CameraEventsFilterFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    /**
     * Each collect starts a fresh upstream collection; nothing is shared or cached between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(CameraEventsFilterCollector(collector))
    }
}
