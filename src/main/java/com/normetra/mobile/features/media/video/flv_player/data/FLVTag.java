/*
 * Reads one FLV tag: an 11-byte header, a type-specific header, the payload, and a four-byte size
 * of the tag just read, which must match. The payload is wrapped in a ByteBuffer whose cursor
 * nextNalu, getSoundData and getScriptData advance, so each byte is handed out once. FLVReader
 * treats an EOFException from this constructor as end of stream.
 */
package com.normetra.mobile.features.media.video.flv_player.data;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Class representing a FLV tag from an inputStream
 *
 */
public class FLVTag {
    private static final int TAG_TYPE_MASK = 0x1F;
    private static final int TAG_TYPE_AUDIO_FLAG = 0x8;
    private static final int TAG_TYPE_VIDEO_FLAG = 0x9;
    private static final int TAG_TYPE_SCRIPT_FLAG = 0x12;

    private FLVTagType type;
    private int dataSize;
    private int timestamp;
    private FLVAudioTagHeader audioTagHeader;
    private FLVVideoTagHeader videoTagHeader;
    private FLVScriptTagHeader scriptTagHeader;
    private byte[] data;
    private ByteBuffer buffer;

    public FLVTag(InputStream inputStream) throws IOException {
        parse(inputStream);
    }

    public FLVTagType getType() {
        return type;
    }

    public AVCFrameType getVideoFrameType() {
        return type == FLVTagType.VIDEO_TAG_TYPE ? videoTagHeader.getFrameType() : null;
    }

    public AVCPacketType getVideoPacketType() {
        return type == FLVTagType.VIDEO_TAG_TYPE ? videoTagHeader.getPacketType() : null;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Each call takes a four-byte big-endian length at the cursor and returns that many bytes
     * behind a 00 00 00 01 start code. For example, data 00 00 00 02 AA BB gives 00 00 00 01 AA
     * BB, and the next call returns null because fewer than 4 bytes remain. A length with the top
     * bit set or past the end also gives null, with its four bytes already consumed.
     */
    public byte[] nextNalu() {
        byte[] ret = null;
        if (data != null && this.type == FLVTagType.VIDEO_TAG_TYPE && getVideoPacketType() == AVCPacketType.NALU_PACKET_TYPE && buffer.remaining() >= 4) {
            int len = ((buffer.get() & 0xFF) << 24) | ((buffer.get() & 0xFF) << 16) | ((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF);
            if (len < 0 || len > buffer.remaining()) {
                return null;
            }
            ret = new byte[len + 4];
            ret[0] = 0;
            ret[1] = 0;
            ret[2] = 0;
            ret[3] = 1;
            buffer.get(ret, 4, len);
        }
        return ret;
    }

    public byte[] getSoundData() {
        byte[] ret = null;
        if (data != null && this.type == FLVTagType.AUDIO_TAG_TYPE && buffer.hasRemaining()) {
            // Returns the whole payload on the first call. The get drains the buffer, so later
            // calls return null.
            ret = new byte[this.getDataSize()];
            buffer.get(ret);
        }
        return ret;
    }

    public int getScriptData() {
        int ret = -1;
        if (data != null && this.type == FLVTagType.SCRIPT_TAG_TYPE && buffer.hasRemaining()) {
            byte[] script = new byte[this.getDataSize()];
            buffer.get(script);
            // Integer.valueOf parses the string as decimal and throws NumberFormatException on
            // anything else. A result of -1 means no script data.
            ret = Integer.valueOf(Utility.getHexData(script));
        }
        return ret;
    }

    private void parse(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[11];
        Utility.read(inputStream, buffer, buffer.length);

        switch (buffer[0] & TAG_TYPE_MASK) {
            case TAG_TYPE_AUDIO_FLAG:
                this.type = FLVTagType.AUDIO_TAG_TYPE;
                break;
            case TAG_TYPE_VIDEO_FLAG:
                this.type = FLVTagType.VIDEO_TAG_TYPE;
                break;
            case TAG_TYPE_SCRIPT_FLAG:
                this.type = FLVTagType.SCRIPT_TAG_TYPE;
                break;
            default:
                throw new IOException("Invalid FLV content");
        }

        // These 24 bits count everything between this header and the trailing size field,
        // including the type header.
        this.dataSize = ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0XFF);
        // Bytes 4 to 6 give the low 24 bits and byte 7 the top 8, so bytes 00 01 02 03 give
        // 0x03000102. Bytes 8 to 10 are not used.
        this.timestamp = ((buffer[6] & 0xFF) | (buffer[4] & 0xFF) << 16 | ((buffer[5] & 0xFF) << 8) | ((buffer[7] & 0xFF) << 24));

        int typeDataSize = 0;
        if (type == FLVTagType.AUDIO_TAG_TYPE) {
            audioTagHeader = new FLVAudioTagHeader(inputStream);
            typeDataSize = audioTagHeader.getSize();
        } else if (type == FLVTagType.VIDEO_TAG_TYPE) {
            videoTagHeader = new FLVVideoTagHeader(inputStream);
            typeDataSize = videoTagHeader.getSize();
        } else {
            scriptTagHeader = new FLVScriptTagHeader(inputStream);
            typeDataSize = scriptTagHeader.getSize();
        }

        // A declared size smaller than the type header goes negative and is rejected, for example
        // 3 for a video tag.
        this.dataSize -= typeDataSize;
        if (this.dataSize < 0) {
            throw new IOException("Invalid FLV content");
        }

        data = new byte[this.dataSize];
        Utility.read(inputStream, data, data.length);
        this.buffer = ByteBuffer.wrap(data);

        byte[] bytes = new byte[4];
        Utility.read(inputStream, bytes, 4);

        int lastTagSize = ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        // A video tag with a size field of 1005 keeps 1000 payload bytes and expects 1000 + 5 + 11
        // = 1016 here.
        if (lastTagSize != (dataSize + typeDataSize + 11)) {
            FirebaseCrashlytics.getInstance().log("FLVTag: previous tag size does not match expected(11 + typeHeaderSize + datasize) " + lastTagSize + " != " + (11 + typeDataSize + dataSize));
            throw new IOException("Invalid FLV content");
        }
    }
}
