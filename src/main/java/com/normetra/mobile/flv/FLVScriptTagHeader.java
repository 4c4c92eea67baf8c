/*
 * Stands for a script tag header of zero bytes, so parse asks Utility.read for no bytes and
 * getSize reports 0.
 */
package com.normetra.mobile.flv;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class FLVScriptTagHeader {

    private final int SCRIPT_TAG_HEADER_SIZE = 0;

    public FLVScriptTagHeader(InputStream is) throws IOException {
        parse(is);
    }
    

    private void parse(InputStream is) throws IOException {
        byte mediaHeader[] = new byte[SCRIPT_TAG_HEADER_SIZE];
        Utility.read(is, mediaHeader, mediaHeader.length);
    }
    
    public int getSize() {
        return SCRIPT_TAG_HEADER_SIZE;
    }
}
