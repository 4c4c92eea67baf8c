package com.normetra.mobile.features.media.video.flv_player.data;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Reader class for the FLV File Format
 *
 */
public class FLVReader {
    private InputStream inputStream;
    private FLVHeader header;
    private FLVTag currentTag;
    private AVCSequenceHeader sequenceHeader;

    public FLVReader(InputStream inputStream) throws IOException {
        this.inputStream = inputStream;
        this.header = new FLVHeader(inputStream);
    }

    public FLVHeader getHeader() {
        return this.header;
    }

    public byte[] getSPS() {
        return sequenceHeader == null ? null : sequenceHeader.getSPS();
    }

    public byte[] getPPS() {
        return sequenceHeader == null ? null : sequenceHeader.getPPS();
    }

    /**
     * Skips tags until the first AVC sequence header. At end of stream readTag returns null, so
     * this throws an IOException.
     */
    public void readParameters() throws IOException {
        FLVTag tag;
        do {
            tag = readTag();
            if (tag == null) {
                throw new IOException("End of stream before AVC sequence header");
            }
        } while (tag.getType() != FLVTagType.VIDEO_TAG_TYPE || tag.getVideoPacketType() != AVCPacketType.SEQ_HEADER_PACKET_TYPE);
        sequenceHeader = new AVCSequenceHeader(tag.getData());
    }

    /**
     * A clean end of stream gives null, while corrupt content still throws IOException.
     */
    public FLVTag readTag() throws IOException {
        FLVTag ret;
        try {
            ret = new FLVTag(inputStream);
        } catch (EOFException e) {
            Timber.i("readTag caught EOFException");
            return null;
        }
        return ret;
    }

    public byte[] readNalu() throws IOException {
        if (currentTag == null) {
            currentTag = readTag();
            if (currentTag == null) {
                return null;
            }
        }

        // An exhausted tag moves on to the next video tag, and tags without a NALU are skipped
        // until one yields a NALU or the stream ends.
        byte[] ret = currentTag.nextNalu();
        while (ret == null) {
            currentTag = readTag();
            if (currentTag == null) {
                return null;
            }
            while (currentTag.getType() != FLVTagType.VIDEO_TAG_TYPE) {
                currentTag = readTag();
                if (currentTag == null) {
                    return null;
                }
            }
            ret = currentTag.nextNalu();
        }

        return ret;
    }
}
