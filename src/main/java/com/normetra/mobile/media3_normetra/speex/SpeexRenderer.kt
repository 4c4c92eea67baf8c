/*
 * Audio renderer that claims only audio/speex tracks and decodes them with
 * AndroidxMedia3SpeexDecoder. Buffering, threading and output are left to DecoderAudioRenderer and
 * the shared AudioSink. The base class asks supportsFormatInternal whether to take a track, calls
 * createDecoder for it, and reads getOutputFormat to learn which PCM reaches the sink.
 */
package com.normetra.mobile.media3_normetra.speex

import android.os.Handler
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.decoder.CryptoConfig
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DecoderAudioRenderer

@OptIn(UnstableApi::class)
class SpeexRenderer(
    eventHandler: Handler?,
    eventListener: AudioRendererEventListener?,
    audioSink: AudioSink
) : DecoderAudioRenderer<AndroidxMedia3SpeexDecoder>(eventHandler, eventListener, audioSink) {
    /**
     * Reassigned each time createDecoder runs.
     */
    private var decoder: AndroidxMedia3SpeexDecoder? = null

    override fun getName(): String {
        return "SpeexRenderer"
    }

    override fun supportsFormatInternal(format: Format): Int =
        if (format.sampleMimeType == SPEEX_MIME_TYPE) {
            RendererCapabilities.create(C.FORMAT_HANDLED)
        } else {
            // Every other MIME type is reported unsupported, which leaves it to the other audio
            // renderers.
            RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE)
        }

    override fun createDecoder(
        format: Format,
        cryptoConfig: CryptoConfig?
    ): AndroidxMedia3SpeexDecoder {
        // Each decoder pools two input buffers and two output buffers.
        return AndroidxMedia3SpeexDecoder(2).also { decoder = it }
    }

    override fun getOutputFormat(decoder: AndroidxMedia3SpeexDecoder): Format {

        // Must match what the decoder emits, 16-bit mono at SAMPLE_RATE; otherwise the sink would
        // read the bytes with the wrong layout or speed.
        return Util.getPcmFormat(
            /* pcmEncoding = */ C.ENCODING_PCM_16BIT,
            /* channelCount = */ 1,
            /* sampleRateHz = */ SAMPLE_RATE
        )
    }

}
