/*
 * Lets Coil turn an MJPG stream into one still image. The factory builds a decoder only when the
 * fetched bytes start with the JPEG start-of-image and APP0 markers. The decoder then reads the
 * first frame through MJPGReader and returns it unsampled, or null when no frame is read.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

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
    private val options: Options
) : Decoder {

    // Decodes only the first frame of the MJPG stream.
    override suspend fun decode(): DecodeResult? {
        // use closes the fetched source once the frame is read or reading throws.
        return source.use { source ->
            val mjpgReader = MJPGReader(
                inputStream = source.source().inputStream()
            )

            val bitmap = mjpgReader.getNextImageBitmap()
            if (bitmap != null) {
                DecodeResult(
                    image = bitmap.asImage(),
                    isSampled = false
                )
            } else {
                null
            }
        }
    }

    class Factory : Decoder.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            return if (isApplicable(result)) {
                MjpgDecoder(result.source, options)
            } else {
                // Returning null lets Coil try the next registered decoder.
                null
            }
        }

        private fun isApplicable(result: SourceFetchResult): Boolean {
            // rangeEquals checks the first four bytes without consuming them, so decode still
            // reads from offset zero.
            return result.source.source().rangeEquals(0, MJPG_HEADER)
        }
    }

    companion object {
        // JPEG start-of-image marker followed by the APP0 marker
        private val MJPG_HEADER = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte()).toByteString()
    }

}
