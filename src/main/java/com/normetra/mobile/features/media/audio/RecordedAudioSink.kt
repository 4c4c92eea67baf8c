package com.normetra.mobile.features.media.audio

import java.io.Closeable

/**
 * Interface for receiving and processing recorded audio data.
 */
interface RecordedAudioSink : Closeable {
    /**
     * Sends a chunk of audio data to be written to the media channel.
     *
     * @param byteArray The audio data to be written where is stored recorded audio to be written.
     * @param offset The start offset in the data.
     * @param length The number of bytes to write.
     *
     * @return True if the audio data was sent, false otherwise.
     */
    fun send(
        byteArray: ByteArray,
        offset: Int = 0,
        length: Int = byteArray.size,
    ): Boolean
}
