/*
 * Splits a stream of back-to-back JPEG images into image samples for Media3. init declares a
 * single image track and a seek map that can only return to the start. Each read call copies bytes
 * into one shared buffer until an FF D9 end marker appears, emits them as a key-frame sample, and
 * advances a synthetic clock by 250 ms. seek resets that clock.
 */
package com.normetra.mobile.media3_normetra.mjpg

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.UnstableApi
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SingleSampleSeekMap
import androidx.media3.extractor.TrackOutput

@OptIn(UnstableApi::class)
class MjpgExtractor  : Extractor {
    /**
     * Reused for every frame. A frame longer than BUFFER_SIZE bytes without an end marker makes
     * read report end of input.
     */
    private val buffer = ParsableByteArray(BUFFER_SIZE)
    private var trackOutput: TrackOutput? = null
    private var timeUs = 0L

    /**
     * Peeks the two bytes after the current peek position and returns them as a big-endian
     * unsigned value. The peek position stays advanced, so successive calls see successive
     * markers.
     */
    private fun peekMarker(input: ExtractorInput): Int {
        buffer.reset(2)
        input.peekFully(buffer.data, 0, 2)
        return buffer.readUnsignedShort()
    }

    override fun sniff(input: ExtractorInput): Boolean {
        // The two peeks read bytes 0–1 and then bytes 2–3, so only input starting FF D8 FF E0
        // matches.
        return peekMarker(input) == MARKER_SOI && peekMarker(input) == MARKER_SOS
    }

    override fun init(output: ExtractorOutput) {
        val track = output.track(12321, C.TRACK_TYPE_IMAGE)
        track.format(
            Format.Builder()
                .setContainerMimeType("x-motion-mjpeg")
                .setSampleMimeType("image/jpeg")
                .build()
        )
        trackOutput = track
        output.endTracks()
        // The duration is unknown and every seek maps to the start of the input, which is why seek
        // only resets timeUs.
        output.seekMap(SingleSampleSeekMap(C.TIME_UNSET))
    }

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int {
        buffer.reset(BUFFER_SIZE)
        var i = 0
        // Reads one byte per call, so the sample ends exactly at its marker and no bytes of the
        // next image are consumed. For example, with FF D9 at indices 8 and 9, i reaches 10 and a
        // 10-byte sample is emitted.
        while (i < buffer.capacity()) {
            when (input.read(buffer.data, i, 1)) {
                -1 -> return Extractor.RESULT_END_OF_INPUT
                1 -> {
                    i++
                    if (buffer.endsWithJPGMarker(i)) {
                        onBitmapRead(i)
                        return Extractor.RESULT_CONTINUE
                    }
                }
            }
        }

        // Reached when BUFFER_SIZE bytes pass without an end marker; those bytes are dropped.
        return Extractor.RESULT_END_OF_INPUT
    }

    override fun seek(position: Long, timeUs: Long) {
        // The seek map only seeks back to the start, so restart the synthetic timestamps there.
        this.timeUs = timeUs
    }

    override fun release() {

    }

    /**
     * Requires init to have set trackOutput. Writes the first length bytes of buffer as one sample
     * stamped with the current timeUs.
     */
    private fun onBitmapRead(length: Int) {
        val trackOutput = trackOutput!!
        trackOutput.sampleData(buffer, length)
        trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, length, 0, null)
        // Frames are stamped 0, 250000, 500000 µs and so on, a fixed four per second whatever the
        // source rate.
        timeUs += 250_000 // 250ms
    }

    companion object {
        /**
         * 5 MiB, the largest image read can hold.
         */
        private const val BUFFER_SIZE = 5_242_880
        private const val MARKER_SOI = 0xFFD8 // start
        private const val MARKER_SOS = 0xFFE0
        private val EOI_MARKER = byteArrayOf(0xFF.toByte(), 0xD9.toByte())

        /**
         * True when the two bytes just before pos are FF D9; the pos > 1 check keeps both indices
         * in range.
         */
        private fun ParsableByteArray.endsWithJPGMarker(pos: Int): Boolean {
            return pos > 1 &&
                    data[pos - 1] == EOI_MARKER[1] &&
                    data[pos - 2] == EOI_MARKER[0]
        }

    }
}
