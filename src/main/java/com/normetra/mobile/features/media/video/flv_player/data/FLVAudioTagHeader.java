/*
 * Consumes the one-byte audio header that follows a tag's fixed header and keeps nothing from it.
 * getSize reports 1 so FLVTag can take that byte out of the tag's payload size.
 */
package com.normetra.mobile.features.media.video.flv_player.data;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class to represent a FLV audio tag header
 *
 */
public class FLVAudioTagHeader {
    private final int AUDIO_TAG_HEADER_SIZE = 1;

    public FLVAudioTagHeader(InputStream inputStream) throws IOException {
        parse(inputStream);
    }

    private void parse(InputStream inputStream) throws IOException {
        Utility.read(inputStream, new byte[1], 1);
    }

    public int getSize() {
        return AUDIO_TAG_HEADER_SIZE;
    }
}
