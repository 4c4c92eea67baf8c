/*
 * Wraps a Speex decoder library in Media3's SimpleDecoder, so a renderer can turn Speex packets
 * into 16 kHz mono PCM. The base class owns the input and output buffer pools passed to its
 * constructor and calls decode on its own thread for each queued input. decode feeds the packet to
 * the Speex decoder, copies the decoded bytes into the output buffer and flips it for reading.
 */
package com.normetra.mobile.media3_normetra.speex

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.decoder.DecoderException
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.decoder.SimpleDecoder
import androidx.media3.decoder.SimpleDecoderOutputBuffer
import java.nio.Buffer
import org.xiph.speex.SpeexDecoder

@OptIn(UnstableApi::class)
class AndroidxMedia3SpeexDecoder(buffers: Int) : SimpleDecoder<
        DecoderInputBuffer, SimpleDecoderOutputBuffer, DecoderException>(
    Array(buffers) { DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL) },
    Array(buffers) {
        SimpleDecoderOutputBuffer {
        }
    }) {

    override fun getName(): String = "speex decoder"

    // Created once per instance and shared by every decode call.
    private val decoder = SpeexDecoder().apply {
        init(1, SAMPLE_RATE, 1, false)
    }

    // Scratch space reused by each decode call. Only the length returned by getProcessedData is
    // copied out.
    private val buffer = ByteArray(DECODED_SPEEX_BUFFER_SIZE)

    override fun decode(
        inputBuffer: DecoderInputBuffer,
        outputBuffer: SimpleDecoderOutputBuffer,
        reset: Boolean
    ): DecoderException? {
        with(inputBuffer.data!!) {
            // Decodes straight from the input ByteBuffer's backing array, so the buffer must be
            // array-backed.
            decoder.processData(array(), position(), limit())
        }

        val decodedLength = decoder.getProcessedData(buffer, 0)
        // Stamps the output with the input's timestamp and makes sure its data buffer can hold
        // decodedLength bytes.
        outputBuffer.init(
            /* timeUs = */inputBuffer.timeUs,
            /* size = */decodedLength
        )

        (outputBuffer.data)?.put(buffer, 0, decodedLength)
        (outputBuffer.data!! as Buffer).flip()
        // Null tells SimpleDecoder the decode succeeded. Thrown exceptions are wrapped by
        // createUnexpectedDecodeException instead.
        return null
    }

    override fun createInputBuffer(): DecoderInputBuffer {
        return DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL)
    }

    override fun createOutputBuffer(): SimpleDecoderOutputBuffer {
        // Releasing the buffer hands it back to the base class pool for reuse.
        return SimpleDecoderOutputBuffer {
            releaseOutputBuffer(it)
        }
    }

    override fun createUnexpectedDecodeException(error: Throwable): DecoderException {
        return DecoderException(error)
    }

    companion object {
        private const val DECODED_SPEEX_BUFFER_SIZE = 640
    }
}
