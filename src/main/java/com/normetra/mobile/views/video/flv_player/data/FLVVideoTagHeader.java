/*
 * Reads the 5-byte header of an FLV video tag and keeps its frame type and AVC packet type. It
 * throws IOException for a frame type other than key or inter, a codec other than AVC, or an
 * unknown packet type. The last three bytes are read but not kept.
 */
package com.normetra.mobile.views.video.flv_player.data;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class FLVVideoTagHeader {

	private static final int FRAME_TYPE_MASK = 0xF0;
	private static final int KEY_FRAME_FLAG = 0x10;
	private static final int INTER_FRAME_FLAG = 0x20;
	private static final int CODECID_MASK = 0x0F;
	private static final int AVC_CODECID_FLAG = 7;

	private static final int AVC_SEQ_HEADER_FLAG = 0;
	private static final int AVC_NALU_FLAG = 1;
	private static final int AVC_SEQ_END_FLAG = 2;

	private final int VIDEO_TAG_HEADER_SIZE = 5;

	private AVCFrameType frameType;
	private AVCPacketType packetType;

	public FLVVideoTagHeader(InputStream inputStream) throws IOException {
		parse(inputStream);
	}

	public AVCFrameType getFrameType() {
		return frameType;
	}

	public AVCPacketType getPacketType() {
		return packetType;
	}

	private void parse(InputStream inputStream) throws IOException {
		byte buffer[] = new byte [VIDEO_TAG_HEADER_SIZE];
		Utility.read(inputStream, buffer, buffer.length);
		// The high nibble of byte 0 is the frame type and the low nibble is the codec id. For
		// example, 0x17 is an AVC key frame, 0x27 is an AVC inter frame, and 0x37 is rejected.
		switch (buffer[0] & FRAME_TYPE_MASK) {
			case KEY_FRAME_FLAG: {
				frameType = AVCFrameType.KEY_FRAME_TYPE;
				break;
			}
			case INTER_FRAME_FLAG: {
				frameType = AVCFrameType.INTER_FRAME_TYPE;
				break;
			}
			default: {
				throw new IOException("Invalid FLV content");
			}
		}
		if ((buffer[0] & CODECID_MASK) != AVC_CODECID_FLAG)
			throw new IOException("Invalid FLV content");
		// Byte 1 holds the packet type: 0 for a sequence header, 1 for NAL units, 2 for end of
		// sequence.
		switch (buffer[1]) {
			case AVC_SEQ_HEADER_FLAG: {
				packetType = AVCPacketType.SEQ_HEADER_PACKET_TYPE;
				break;
			}
			case AVC_NALU_FLAG: {
				packetType = AVCPacketType.NALU_PACKET_TYPE;
				break;
			}
			case AVC_SEQ_END_FLAG: {
				packetType = AVCPacketType.SEQ_END_PACKET_TYPE;
				break;
			}
			default: {
				throw new IOException("Invalid FLV content");
			}
		}
	}

	public int getSize() {
		return VIDEO_TAG_HEADER_SIZE;
	}
}
