/*
 * Reads and validates the 13 bytes that open an FLV stream: the nine-byte file header, then the
 * first previous-tag-size field. The signature bytes, a big-endian header length of exactly 9 and
 * a previous-tag-size of zero must all match, or construction fails with IOException. The flags
 * byte fills the public hasAudio and hasVideo fields.
 */
package com.normetra.mobile.flv;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class FLVHeader {
    
    private static final int HAS_AUDIO_MASK = 0x4;
    private static final int HAS_VIDEO_MASK = 0x1;

    public boolean hasAudio;
    public boolean hasVideo;

    public FLVHeader(InputStream is) throws IOException {
        parse(is);
    }

    private void parse(InputStream is) throws IOException {
        byte mediaHeader[] = new byte[13];
        Utility.read(is, mediaHeader, mediaHeader.length);

        /* Check for FLV signature "FLV0x01" */
        if (mediaHeader[0]!=0x46 || mediaHeader[1]!=0x4C || mediaHeader[2]!=0x56 || mediaHeader[3]!=0x01) {
            throw new IOException("Invalid FLV content");
        }

        /* Determine if flv contains audio and/or video */
        byte flags = mediaHeader[4];
        // Bit 2 of the flags byte marks audio and bit 0 marks video; for example, flags 0x05 sets
        // both fields to true, and 0x01 sets only hasVideo.
        this.hasAudio = (flags & HAS_AUDIO_MASK) == HAS_AUDIO_MASK;
        this.hasVideo = (flags & HAS_VIDEO_MASK) == HAS_VIDEO_MASK;

        /* Make sure header is of fixed length '9' (big endian) */
        if (mediaHeader[5]!=0 || mediaHeader[6]!=0 || mediaHeader[7]!=0 || mediaHeader[8]!=9) {
            throw new IOException("Invalid FLV content");
        }

        /* Make sure previous tag size is '0' */
        int intValue = (((int)mediaHeader[9]&0xFF)<<24) | (((int)mediaHeader[10]&0xFF)<<16) | (((int)mediaHeader[11]&0xFF)<<8) | ((int)mediaHeader[12]&0xFF);
        if (intValue != 0) {
            throw new IOException("Invalid FLV content");
        }
    }
}
