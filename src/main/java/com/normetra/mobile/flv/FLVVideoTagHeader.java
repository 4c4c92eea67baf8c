/*
 * Reads the five-byte header at the start of an FLV video tag and classifies it. The high nibble
 * of the first byte gives the frame type, the low nibble must be the AVC codec id 7, and the
 * second byte gives the AVC packet type. Any other value fails with IOException, and the remaining
 * three bytes are read but not examined. The results are exposed through getFrameType and
 * getPacketType.
 */
package com.normetra.mobile.flv;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class FLVVideoTagHeader {

    private final int VIDEO_TAG_HEADER_SIZE = 5;
    
    private static final int FRAME_TYPE_MASK = 0xF0;
    private static final int KEY_FRAME_FLAG = 0x10;
    private static final int INTER_FRAME_FLAG = 0x20;
    
    private static final int CODECID_MASK = 0xF;
    private static final int AVC_CODECID_FLAG = 0x7;
    
    private static final int AVC_NALU_FLAG = 0x1;
    private static final int AVC_SEQ_HEADER_FLAG = 0x0;
    private static final int AVC_SEQ_END_FLAG = 0x2;

    private AVCFrameType frameType;
    private AVCPacketType packetType;

    public FLVVideoTagHeader(InputStream is) throws IOException {
        parse(is);
    }

    public AVCFrameType getFrameType() {
        return frameType;
    }

    public AVCPacketType getPacketType() {
        return packetType;
    }

    private void parse(InputStream is) throws IOException {
        byte mediaHeader[] = new byte[VIDEO_TAG_HEADER_SIZE];
        Utility.read(is, mediaHeader, mediaHeader.length);
        
        // Only frame-type nibbles 1 and 2 are accepted; for example, a first byte of 0x17 masks to
        // 0x10, a key frame, and its low nibble 7 passes the codec check below.
        switch(mediaHeader[0] & FRAME_TYPE_MASK) {
        case KEY_FRAME_FLAG:
            frameType = AVCFrameType.KEY_FRAME_TYPE;
            break;
        case INTER_FRAME_FLAG:
            frameType = AVCFrameType.INTER_FRAME_TYPE;
            break;
        default:
            throw new IOException("Invalid FLV content");
        }
        
        if((mediaHeader[0] & CODECID_MASK) != AVC_CODECID_FLAG) {
            throw new IOException("Invalid FLV content");
        }
        
        // mediaHeader[1] is a signed byte compared against 0, 1 and 2, so any value from 3 upward,
        // or from 0x80 upward (negative as a byte), falls to default and fails.
        switch(mediaHeader[1]) {
        case AVC_SEQ_HEADER_FLAG:
            packetType = AVCPacketType.SEQ_HEADER_PACKET_TYPE;
            break;
        case AVC_NALU_FLAG:
            packetType = AVCPacketType.NALU_PACKET_TYPE;
            break;
        case AVC_SEQ_END_FLAG:
            packetType = AVCPacketType.SEQ_END_PACKET_TYPE;
            break;
        default:
            throw new IOException("Invalid FLV content");
        }
    }

    public int getSize() {
        return VIDEO_TAG_HEADER_SIZE;
    }
}
