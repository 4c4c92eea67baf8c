/*
 * Passes only SocketLinkEvent.Camera values from an upstream flow on to the wrapped downstream
 * collector.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.mobile.services.socketlink.SocketLinkEvent

import kotlinx.coroutines.flow.FlowCollector

class CameraEventsFilterCollector(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Only emit Camera events
        if (value is SocketLinkEvent.Camera) {
            // The value goes on unchanged and still typed as Any.
            downstream.emit(value)
        }
    }
}
