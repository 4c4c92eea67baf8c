package com.normetra.mobile.features.media.video.flv_player.data;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class representing the FLV File header
 *
 */
public class FLVHeader {
    private static final int HAS_AUDIO_MASK = 0x4;
    private static final int HAS_VIDEO_MASK = 0x1;

    public boolean hasVideo;
    public boolean hasAudio;

    public FLVHeader(InputStream inputStream) throws IOException {
        parse(inputStream);
    }

    private void parse(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[13];
        Utility.read(inputStream, buffer, 13);

        // Accepts only the "FLV" signature with version 1.
        if (buffer[0] != 0x46 || buffer[1] != 0x4C || buffer[2] != 0x56 || buffer[3] != 0x01) {
            // Invalid FLV content
            throw new IOException("Invalid FLV content");
        }

        this.hasAudio = (buffer[4] & HAS_AUDIO_MASK) == HAS_AUDIO_MASK;
        this.hasVideo = (buffer[4] & HAS_VIDEO_MASK) == HAS_VIDEO_MASK;

        // Following the five bytes marker is a four byte data offset
        if (buffer[5] != 0x00 || buffer[6] != 0x00 || buffer[7] != 0x00 || buffer[8] != 0x09) {
            // Invalid FLV content
            throw new IOException("Invalid FLV content");
        }

        // Following the four byte offset is a four byte back pointer.
        // This should be zero to indicate that it is the first
        // The data itself follows at this point
        int lastTagSize = ((buffer[9] & 0xFF) << 24) | (buffer[10] & 0xFF) << 16 | ((buffer[11] & 0xFF) << 8) | (buffer[12] & 0xFF);
        // The first back pointer must be zero.
        if (lastTagSize != 0) {
            throw new IOException("Invalid FLV content");
        }
    }
}
