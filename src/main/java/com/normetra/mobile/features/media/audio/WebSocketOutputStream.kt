/*
 * Collects audio chunks in memory and sends them as one binary WebSocket message once at least
 * bufferSize bytes have built up. close sends any bytes that remain.
 */
package com.normetra.mobile.features.media.audio

import java.io.ByteArrayOutputStream
import okhttp3.WebSocket
import okio.ByteString.Companion.toByteString

class WebSocketOutputStream(
    private val bufferSize: Int,
    private val outSocket: WebSocket,
) : ByteArrayOutputStream(),
    RecordedAudioSink {
    override fun send(
        byteArray: ByteArray,
        offset: Int,
        length: Int,
    ): Boolean {
        super.write(byteArray, offset, length)
        // For example, with bufferSize 1280, the fourth 320-byte chunk triggers the send.
        if (count >= bufferSize) {
            val isSent = outSocket.send(toByteArray().toByteString())
            // The buffer is reset even when the send fails, so those bytes are dropped.
            reset()
            return isSent
        }
        return true
    }

    override fun close() {
        if (count > 0) {
            outSocket.send(toByteArray().toByteString())
            reset()
        }
        super.close()
    }
}
