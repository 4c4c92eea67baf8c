package com.normetra.mobile.features.media.audio

/**
 * Interface for audio recording.
 *
 * Provides methods for recording audio and retrieving the size of the audio buffer.
 */
interface AudioRecorder {
    /**
     * The size of the audio minimum buffer in bytes.
     *
     * @return Bytes size of the audio buffer.
     */
    val bufferSize: Int

    /**
     * Records audio and writes the recording into the given sink.
     *
     * @param sink The sink where the recorded audio is written to.
     */
    suspend fun recordAudio(sink: RecordedAudioSink)
}
