/*
 * Bridges SocketEventListener callbacks into a coroutine channel. Each handler wraps its argument
 * in the matching SocketLinkEvent subtype and passes it to send. send launches a coroutine in the
 * current ProducerScope to push the event. The scope is injected through setProducerScope; until
 * it is set, or after it is set to null, events are silently dropped.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.services.socketlink.CameraEvent
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketEventListener
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope

class SocketEventListenerImpl : SocketEventListener {

    /**
     * Shared by every handler; null means no consumer is attached.
     */
    private var producerScope: ProducerScope<SocketLinkEvent>? = null

    override fun handleEvent(event: Event) {
        send(SocketLinkEvent.Standard(event))
    }

    override fun handleHiddenEvent(hiddenEvent: Event) {
        send(SocketLinkEvent.Hidden(hiddenEvent))
    }

    override fun handleCameraEvent(cameraEvent: CameraEvent) {
        send(SocketLinkEvent.Camera(cameraEvent))
    }

    override fun handleAlarmEvent(monitoringEvent: AlarmDetailsResponse) {
        send(SocketLinkEvent.Alarm(monitoringEvent))
    }

    override fun handlePcsEvent(eventId: String, pcsMetadata: PcsMetadata) {
        send(SocketLinkEvent.Pcs(eventId, pcsMetadata))
    }

    override fun handleSocketConnect() {
        send(SocketLinkEvent.Connect)
    }

    override fun handleSocketDisconnect() {
        send(SocketLinkEvent.Disconnect)
    }

    override fun handleSocketReconnect() {
        send(SocketLinkEvent.Reconnect)
    }

    private fun send(socketLinkEvent: SocketLinkEvent) {
        // Channel send can suspend when the buffer is full, so it runs in a launched coroutine to
        // keep callbacks non-blocking. The scope is read again inside that coroutine, so a scope
        // cleared in between skips the send.
        producerScope?.launch { producerScope?.send(socketLinkEvent) }
    }

    fun setProducerScope(producerScope: ProducerScope<SocketLinkEvent>?) {
        this.producerScope = producerScope
    }

    fun getProducerScope() = producerScope
}
