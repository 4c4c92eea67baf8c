/*
 * Stands for a script tag header of zero bytes. parse passes an empty buffer and getSize returns
 * 0, so a script tag's whole declared size stays as payload in FLVTag.
 */
package com.normetra.mobile.features.media.video.flv_player.data;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class representing a FLV Script Tag header
 *
 */
public class FLVScriptTagHeader {
    private final int SCRIPT_TAG_HEADER_SIZE = 0;

    public FLVScriptTagHeader(InputStream inputStream) throws IOException {
        parse(inputStream);
    }

    private void parse(InputStream inputStream) throws IOException {
        Utility.read(inputStream, new byte[0], 0);
    }

    public int getSize() {
        return SCRIPT_TAG_HEADER_SIZE;
    }
}
