/*
 * Streams a live MJPEG URL as a cold Flow of decoded Bitmaps. Each collection downloads the stream
 * through the repository, hands the buffered body to MJPGReader and emits frames in order until
 * the reader returns null. flowOn runs the download and decoding on the IO dispatcher while the
 * collector receives frames in its own context.
 */
package com.normetra.mobile.features.media.video.mjpg_player

import android.graphics.Bitmap
import com.normetra.mobile.features.media.video.mjpg_player.data.MJPGReader
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.networkclient.MediaStreamResponse
import java.io.BufferedInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class MjpegLivePlayer(
    private val repository: MediaStreamRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun playUrl(url: String): Flow<Bitmap> =
        flow {
            // Declared outside the try so the finally block can still close the body if building
            // the reader, decoding or emitting fails, or the collector cancels.
            var response: MediaStreamResponse? = null
            try {
                Timber.d("Opening URL %s %d")
                response = repository.downloadStream(url, 0L)
                val reader = MJPGReader(
                    (response as MediaStreamResponse.Success).inputStream.buffered(),
                    ioDispatcher
                )
                var frame: Bitmap? = reader.getNextImageBitmap()

                // A null frame ends the loop and completes the flow; each emit suspends until the
                // collector has taken the frame.
                while (frame != null) {
                    emit(frame)
                    frame = reader.getNextImageBitmap()
                }
            } finally {
                if (response is MediaStreamResponse.Success) {
                    response.inputStream.close()
                }
            }
        }.flowOn(ioDispatcher)
}
