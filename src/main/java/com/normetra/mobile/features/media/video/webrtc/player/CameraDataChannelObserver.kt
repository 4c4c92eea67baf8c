package com.normetra.mobile.features.media.video.webrtc.player

import com.google.protobuf.InvalidProtocolBufferException
import livekit.org.webrtc.DataChannel
import normetra.cameras.messages.v1.CameraMessage
import normetra.cameras.v1.DisconnectReason
import timber.log.Timber

/**
 * Observer for the Camera Data Channel.
 * When a remote agent takes control of the camera, the takeover is reported to this user through this channel.
 */
class CameraDataChannelObserver(
    private val listener: CameraDataChannelListener
): DataChannel.Observer {
    override fun onBufferedAmountChange(l: Long) {}

    override fun onStateChange() {}

    override fun onMessage(buffer: DataChannel.Buffer?) {
        try {
            // A null buffer is ignored without logging.
            buffer?.let { messageBuffer ->
                val cameraMessage = CameraMessage.parseFrom(messageBuffer.data)

                // Any message other than an agent takeover disconnect reason is only logged, never
                // forwarded.
                if (cameraMessage.cameraState.hasDisconnectReason() && cameraMessage.cameraState.disconnectReason == DisconnectReason.DISCONNECT_REASON_AGENT_TAKEOVER) {
                    listener.onAgentTakeover()
                } else {
                    Timber.w("Unknown protobuf CameraMessage $cameraMessage")
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            Timber.e(e, "The CameraMessage could not be parsed")
        }
    }
}
