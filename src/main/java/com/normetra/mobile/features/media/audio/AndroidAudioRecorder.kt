/*
 * Captures 16 kHz mono 16-bit PCM from the microphone, encodes it with Speex and streams it into a
 * RecordedAudioSink. It sends a Speex header first, then one encoded chunk for each 320-sample
 * frame. recordAudio runs on the IO dispatcher and loops until the coroutine is cancelled, an
 * exception is thrown or the sink's send returns false. The finally block then stops and releases
 * the AudioRecord. bufferSize exposes the platform minimum buffer size, which the companion
 * computes once.
 */
package com.normetra.mobile.features.media.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.xiph.speex.AudioFileWriter
import org.xiph.speex.SpeexEncoder
import timber.log.Timber
import kotlin.math.ceil

@ExcludeFromCoverage
class AndroidAudioRecorder : AudioRecorder {
    override val bufferSize: Int = RECORDED_AUDIO_BUFFER_SIZE

    /**
     * Recording needs the RECORD_AUDIO permission, and this method does not check for it.
     */
    @SuppressLint("MissingPermission")
    override suspend fun recordAudio(sink: RecordedAudioSink) =
        withContext(Dispatchers.IO) {
            val encoder = SpeexEncoder()
            encoder.init(SPEEX_MODE, SPEEX_QUALITY_VALUE, SPEEX_SAMPLE_RATE, NUMBER_OF_AUDIO_CHANNELS)
            // Rounds the minimum buffer size up to a whole number of 320-sample frames. For
            // example, 1400 gives ceil(4.375) = 5 frames, which is 1600, while 1280 stays 1280.
            val recordingSize = ceil(RECORDED_AUDIO_BUFFER_SIZE / SPEEX_FRAME_SIZE_IN_SAMPLES.toDouble()).toInt() * SPEEX_FRAME_SIZE_IN_SAMPLES
            val audioRecorder =
                AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SPEEX_SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    recordingSize
                )
            try {
                Timber.d("Recording audio")
                audioRecorder.startRecording()
                val header = AudioFileWriter.buildSpeexHeader(SPEEX_SAMPLE_RATE, SPEEX_MODE, NUMBER_OF_AUDIO_CHANNELS, SPEEX_VBR, SPEEX_NFRAMES)
                // The header must go out before any audio. If the sink refuses it, recording ends
                // without sending a single frame.
                if (!sink.send(header, 0, SPEEX_HEADER_SIZE)) {
                    return@withContext
                }
                val shortArray = ShortArray(recordingSize)
                while (true) {
                    // The CancellationException thrown here also passes through the catch below,
                    // which logs it and rethrows it, and then through finally.
                    ensureActive() // stop recording when Coroutine is cancelled
                    val readSize = audioRecorder.read(shortArray, 0, recordingSize)
                    // A zero or negative read is skipped and the loop tries again without encoding
                    // anything.
                    if (readSize <= 0) continue
                    // recordingSize is a multiple of 320, so this division is exact: 1600 / 320 =
                    // 5 frames.
                    val framesNum = recordingSize / SPEEX_FRAME_SIZE_IN_SAMPLES

                    val encodedSpeex = ByteArray(SPEEX_FRAME_SIZE_IN_SAMPLES)
                    for (i in 0 until framesNum) {
                        val offset = i * SPEEX_FRAME_SIZE_IN_SAMPLES
                        encoder.processData(shortArray, offset, SPEEX_FRAME_SIZE_IN_SAMPLES)
                        encoder.getProcessedData(encodedSpeex, 0)
                        // A false return from the sink stops recording at once, even partway
                        // through the frames of one read.
                        if (!sink.send(encodedSpeex, 0, SPEEX_FRAME_SIZE_IN_SAMPLES)) {
                            return@withContext
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "get audio data failed")
                throw e
            } finally {
                Timber.d("Releasing audio recorded")
                audioRecorder.stop()
                audioRecorder.release()
            }
        }

    companion object {
        private const val NUMBER_OF_AUDIO_CHANNELS = 1

        private const val SPEEX_MODE = 1
        private const val SPEEX_QUALITY_VALUE = 10
        private const val SPEEX_NFRAMES = 1
        private const val SPEEX_HEADER_SIZE = 80
        private const val SPEEX_VBR = false

        private const val SPEEX_SAMPLE_RATE = 16_000
        private const val SPEEX_FRAME_SIZE_IN_SAMPLES = 320

        /**
         * Evaluated once when the companion is initialised and shared by bufferSize and
         * recordingSize.
         */
        private val RECORDED_AUDIO_BUFFER_SIZE =
            AudioRecord.getMinBufferSize(
                SPEEX_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
            )
    }
}
