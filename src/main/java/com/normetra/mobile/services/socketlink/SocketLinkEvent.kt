/*
 * Sealed hierarchy of socket-link events, so a when over it can be exhaustive: Standard and Hidden
 * wrap the same Event type, Camera, Alarm and Pcs carry their own payloads, and three payload-free
 * objects signal connection changes.
 */
package com.normetra.mobile.services.socketlink

import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata

sealed class SocketLinkEvent {
    data class Standard(val event: Event) : SocketLinkEvent()

    data class Hidden(val event: Event) : SocketLinkEvent()

    data class Camera(val cameraEvent: CameraEvent) : SocketLinkEvent()

    data class Alarm(val event: AlarmDetailsResponse) : SocketLinkEvent()

    data class Pcs(val eventId: String, val pcsMetadata: PcsMetadata) : SocketLinkEvent()

    object Reconnect : SocketLinkEvent()
    object Connect : SocketLinkEvent()
    object Disconnect : SocketLinkEvent()
}
