/*
 * Consumes the one-byte audio tag header from the stream and discards it. getSize reports 1, the
 * number of bytes consumed.
 */
package com.normetra.mobile.views.video.flv_player.data;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class FLVAudioTagHeader {

	private final int AUDIO_TAG_HEADER_SIZE = 1;

	public FLVAudioTagHeader(InputStream inputStream) throws IOException {
		parse(inputStream);
	}

	private void parse(InputStream inputStream) throws IOException {
		byte buffer[] = new byte [1];
		Utility.read(inputStream, buffer, buffer.length);
	}

	public int getSize() {
		return AUDIO_TAG_HEADER_SIZE;
	}
}
