/*
 * Plugs into Coil's decoder pipeline to turn an MJPG stream into a single still image. The factory
 * peeks at the first four bytes of each fetched source and claims it only when they match the JPEG
 * marker pair; the decoder then reads one frame through MJPGReader.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import com.normetra.mobile.features.media.video.mjpg_player.data.MJPGReader
import okio.ByteString.Companion.toByteString

class MjpgDecoder(
    private val source: ImageSource,
    private val options: Options,
) : Decoder {

    class Factory : Decoder.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder? {
            return if (isApplicable(result)) {
                MjpgDecoder(result.source, options)
            } else {
                // Returning null declines this source, so Coil can offer it to other decoders.
                null
            }
        }

        private fun isApplicable(result: SourceFetchResult): Boolean {
            // rangeEquals only buffers the bytes it compares, so decode still reads the stream
            // from its first byte.
            return result.source.source().rangeEquals(0, MJPG_HEADER)
        }
    }

    override suspend fun decode(): DecodeResult? {
        // use closes the source on every exit, including the early null return.
        source.use { source ->
            val reader = MJPGReader(source.source().inputStream())
            val lastBitmap = reader.getNextImageBitmap()
                ?: return null

            // false reports the bitmap as not sampled.
            return DecodeResult(lastBitmap.asImage(), false)
        }
    }

    companion object {
        // JPEG start-of-image marker followed by an APP0 marker
        private val MJPG_HEADER = byteArrayOf(
            0xFF.toByte(),
            0xD8.toByte(),
            0xFF.toByte(),
            0xE0.toByte(),
        ).toByteString()
    }
}
