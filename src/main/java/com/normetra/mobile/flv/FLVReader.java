package com.normetra.mobile.flv;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import trikita.log.Log;

/**
 * Reads an FLV stream tag by tag and hands out video NAL units in order. The file header is read
 * as soon as the reader is created.
 */
public class FLVReader {
    
    private final String TAG = "FLVReader";
    
    private InputStream inputStream;
    private FLVHeader header;
    private AVCSequenceHeader sequenceHeader;
    private FLVTag currentTag;

    public FLVReader(InputStream is) throws IOException {
        this.inputStream = is;
        this.header = new FLVHeader(is);
    }

    public FLVHeader getHeader() {
        return header;
    }

    /**
     * Returns null until readParameters has found a sequence header.
     */
    public byte[] getSPS() {
        return sequenceHeader == null ? null : sequenceHeader.getSPS();
    }

    public byte[] getPPS() {
        return sequenceHeader == null ? null : sequenceHeader.getPPS();
    }

    /**
     * Consumes and drops every tag read before the sequence header, so those tags cannot be
     * returned again later.
     */
    public void readParameters() throws IOException {
        FLVTag tag;

        // Keep reading tags until we find the sequence header
        while(true) {
            // readTag returns null at end of stream; reaching the end before a sequence header
            // is found throws IOException here.
            tag = readTag();
            if (tag == null) {
                throw new IOException("No AVC sequence header found before end of stream");
            }
            if (tag.getType() == FLVTagType.VIDEO_TAG_TYPE && tag.getVideoPacketType() == AVCPacketType.SEQ_HEADER_PACKET_TYPE) {
                sequenceHeader = new AVCSequenceHeader(tag.getData());
                break;
            }
        }
    }

    /**
     * End of stream shows up as null instead of an exception. Other IOExceptions still propagate.
     */
    public FLVTag readTag() throws IOException {
        FLVTag tag;
        try {
            tag = new FLVTag(inputStream);
        } catch (EOFException e) {
            Log.i(TAG, "readTag caught EOFException");
            return null;
        }

        return tag;
    }

    /**
     * Returns the next NAL unit, moving on to later tags when the current one runs out. Returns
     * null at end of stream.
     */
    public byte[] readNalu() throws IOException {
        byte[] nalu;

        // If we haven't started reading tags, get the first tag
        if(currentTag == null) {
            currentTag = readTag();
            if(currentTag == null){
                return null;
            }
        }

        // Try to get a NALU from the current tag
        nalu = currentTag.nextNalu();
        if(nalu != null) {
            return nalu;
        }

        // Current tag doesnt have any content, keep reading tags until we find a video tag
        currentTag = readTag();
        if(currentTag == null){
            return null;
        }
        // Non-video tags are skipped here, but the first tag read above may be of any type.
        while (currentTag.getType() != FLVTagType.VIDEO_TAG_TYPE) {
            currentTag = readTag();
            if(currentTag == null){
                return null;
            }
        }
        // Read from the new video tag, moving on to later tags if it holds no NAL unit.
        return readNalu();
    }
}
