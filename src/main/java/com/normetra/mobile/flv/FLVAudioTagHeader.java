/*
 * Consumes the one-byte header of an FLV audio tag from a stream without interpreting it, and
 * reports that fixed size through getSize.
 */
package com.normetra.mobile.flv;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class FLVAudioTagHeader {

    private final int AUDIO_TAG_HEADER_SIZE = 1;

    public FLVAudioTagHeader(InputStream is) throws IOException {
        parse(is);
    }
    

    private void parse(InputStream is) throws IOException {
        byte mediaHeader[] = new byte[AUDIO_TAG_HEADER_SIZE];
        Utility.read(is, mediaHeader, mediaHeader.length);
    }
    
    public int getSize() {
        return AUDIO_TAG_HEADER_SIZE;
    }
}
