/*
 * Reads an FLV stream tag by tag. The constructor consumes and validates the file header at once.
 * readParameters skips ahead to the video sequence header and keeps its SPS and PPS, and readNalu
 * then hands out NAL units one at a time from video tags. End of stream shows up as a null tag or
 * NAL unit rather than an exception.
 */
package com.normetra.mobile.views.video.flv_player.data;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import trikita.log.Log;

public class FLVReader {
    private InputStream inputStream;
    private FLVHeader header;
    private AVCSequenceHeader sequenceHeader;
    private FLVTag currentTag;
    private final String TAG = "FLVReader";

    public FLVReader(InputStream inputStream) throws IOException {
        this.inputStream = inputStream;
        this.header = new FLVHeader(inputStream);
    }

    public FLVHeader getHeader() {
        return header;
    }

    /**
     * Null until readParameters has found a sequence header.
     */
    public byte[] getSPS() {
        if (sequenceHeader == null) return null;
        return sequenceHeader.getSPS();
    }

    public byte[] getPPS() {
        if (sequenceHeader == null) return null;
        return sequenceHeader.getPPS();
    }

    /**
     * Skips tags until a video sequence header; end of stream before one throws an IOException.
     */
    public void readParameters() throws IOException {
        FLVTag tag;

        do {
            tag = readTag();
            if (tag == null) throw new IOException("End of stream before AVC sequence header");
        }
        while (tag.getType() != FLVTagType.VIDEO_TAG_TYPE
                || tag.getVideoPacketType() != AVCPacketType.SEQ_HEADER_PACKET_TYPE);

        sequenceHeader = new AVCSequenceHeader(tag.getData());
    }

    public FLVTag readTag() throws IOException {
        try {
            // Only EOFException becomes null. Other read or format errors propagate to the caller.
            return new FLVTag(inputStream);
        } catch (EOFException eof) {
            Log.i(TAG, "readTag caught EOFException");
            return null;
        }
    }

    public byte[] readNalu() throws IOException {
        if (currentTag == null) {
            currentTag = readTag();
            if (currentTag == null) return null;
        }

        // Drains the current tag first. Once it has no more NAL units, non-video tags are skipped
        // until the next video tag.
        byte [] nalu = currentTag.nextNalu();
        if (nalu != null) return nalu;

        do {
            currentTag = readTag();
            if (currentTag == null) return null;
        }
        while (currentTag.getType() != FLVTagType.VIDEO_TAG_TYPE);

        // A video tag without a NAL unit (a sequence header) moves on to later tags.
        return readNalu();
    }
}
