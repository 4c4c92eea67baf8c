/*
 * Reads and checks the 13 bytes that open an FLV stream: the 9-byte file header and the first
 * previous-tag-size field. Any mismatch throws IOException.
 */
package com.normetra.mobile.views.video.flv_player.data;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class FLVHeader {

	private static final int HAS_AUDIO_MASK = 0x04;
	private static final int HAS_VIDEO_MASK = 0x01;

	public boolean hasAudio;
	public boolean hasVideo;

	public FLVHeader(InputStream data) throws IOException {
		parse(data);
	}

	private void parse(InputStream data) throws IOException {
		byte buffer[] = new byte [13];
		Utility.read(data, buffer, buffer.length);
		if (buffer[0] != 'F' || buffer[1] != 'L' || buffer[2] != 'V' || buffer[3] != 1)
			throw new IOException("Invalid FLV content");
		// In the flags byte, bit 0x04 marks audio and bit 0x01 marks video. Other bits are
		// ignored.
		hasAudio = (buffer[4] & HAS_AUDIO_MASK) == HAS_AUDIO_MASK;
		hasVideo = (buffer[4] & HAS_VIDEO_MASK) == HAS_VIDEO_MASK;
		// Bytes 5-8 are the big-endian header size and must equal 9. The following four bytes must
		// be zero.
		if (buffer[5] != 0 || buffer[6] != 0 || buffer[7] != 0 || buffer[8] != 9)
			throw new IOException("Invalid FLV content");
		int prevTagSize = (buffer[9] & 0xff) << 24 | (buffer[10] & 0xff) << 16
				| (buffer[11] & 0xff) << 8 | (buffer[12] & 0xff);
		if (prevTagSize != 0)
			throw new IOException("Invalid FLV content");
	}
}
