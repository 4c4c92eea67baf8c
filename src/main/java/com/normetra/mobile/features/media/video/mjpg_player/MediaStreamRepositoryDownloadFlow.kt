package com.normetra.mobile.features.media.video.mjpg_player

import com.normetra.mobile.features.media.video.mjpg_player.data.MJPGReader
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Downloads the MJPEG stream at url into dstFile, one JPEG frame after another, and reports each
 * frame's inclusive byte range in the file under its key: the first frame has the stream's start
 * time and every next one adds key, until a frame reaches endTime. A missing recording gives
 * VideoNotFoundError, a stream that ends early EndOfFileError, any other I/O failure IOError.
 */
fun MediaStreamRepository.downloadFlow(
    url: String,
    startTime: Long,
    endTime: Long,
    key: Long,
    dstFile: File,
): Flow<MjpegDownloadEvent> = flow {
    emit(MjpegDownloadEvent.Started)
    val response = try {
        downloadStream(url, startTime)
    } catch (e: FileNotFoundException) {
        emit(MjpegDownloadEvent.VideoNotFoundError)
        return@flow
    } catch (e: IOException) {
        emit(MjpegDownloadEvent.IOError)
        return@flow
    }
    emit(MjpegDownloadEvent.RecordingAvailable(response.frameStart))
    try {
        response.inputStream.use { input ->
            dstFile.outputStream().buffered().counting().use { output ->
                val reader = MJPGReader(input)
                var frameKey = response.frameStart
                while (true) {
                    val offset = output.bytesWritten
                    if (reader.copyImageBytes(output)) {
                        // The bitmap reader maps the file, so the frame must be on disk first.
                        output.flush()
                        emit(MjpegDownloadEvent.Update(frameKey, offset.toInt() until output.bytesWritten.toInt()))
                        if (frameKey >= endTime) break
                        frameKey += key
                    }
                }
                emit(MjpegDownloadEvent.Completed(frameKey))
            }
        }
    } catch (e: EOFException) {
        emit(MjpegDownloadEvent.EndOfFileError)
    } catch (e: IOException) {
        emit(MjpegDownloadEvent.IOError)
    }
}.flowOn(Dispatchers.IO)
