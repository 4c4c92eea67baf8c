/*
 * Reads the five-byte video tag header that precedes an AVC payload and keeps its frame type and
 * packet type. getSize lets FLVTag subtract those five bytes from the tag's data size.
 */
package com.normetra.mobile.features.media.video.flv_player.data;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class to represent a FLV Video tag header
 *
 */
public class FLVVideoTagHeader {
    private final int VIDEO_TAG_HEADER_SIZE = 5;

    private final static int FRAME_TYPE_MASK = 0xF0;
    private final static int KEY_FRAME_FLAG = 0x10;
    private final static int INTER_FRAME_FLAG = 0x20;

    private final static int CODECID_MASK = 0x0F;
    private final static int AVC_CODECID_FLAG = 0x07;

    private static final int AVC_SEQ_HEADER_FLAG = 0x00;
    private static final int AVC_NALU_FLAG = 0x01;
    private static final int AVC_SEQ_END_FLAG = 0x02;

    private AVCFrameType frameType;
    private AVCPacketType packetType;

    public FLVVideoTagHeader(InputStream inputStream) throws IOException {
        parse(inputStream);
    }

    public AVCFrameType getFrameType() {
        return this.frameType;
    }

    public AVCPacketType getPacketType() {
        return this.packetType;
    }

    private void parse(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[VIDEO_TAG_HEADER_SIZE];
        Utility.read(inputStream, buffer, buffer.length);

        // The high nibble of byte 0 must be 1 for a key frame or 2 for an inter frame. The low
        // nibble must be 7, the AVC codec id, and anything else throws.
        switch (buffer[0] & FRAME_TYPE_MASK) {
            case KEY_FRAME_FLAG:
                this.frameType = AVCFrameType.KEY_FRAME_TYPE;
                break;
            case INTER_FRAME_FLAG:
                this.frameType = AVCFrameType.INTER_FRAME_TYPE;
                break;
            default:
                throw new IOException("Invalid FLV content");
        }

        switch (buffer[0] & CODECID_MASK) {
            case AVC_CODECID_FLAG:
                break;
            default:
                throw new IOException("Invalid FLV content");
        }

        // Byte 1 selects sequence header, NALU or end of sequence as 0, 1 or 2. Bytes 2 to 4 are
        // read to advance the stream but not kept.
        switch (buffer[1]) {
            case AVC_SEQ_HEADER_FLAG:
                this.packetType = AVCPacketType.SEQ_HEADER_PACKET_TYPE;
                break;
            case AVC_NALU_FLAG:
                this.packetType = AVCPacketType.NALU_PACKET_TYPE;
                break;
            case AVC_SEQ_END_FLAG:
                this.packetType = AVCPacketType.SEQ_END_PACKET_TYPE;
                break;
            default:
                throw new IOException("Invalid FLV content");
        }
    }

    public int getSize() {
        return VIDEO_TAG_HEADER_SIZE;
    }
}
