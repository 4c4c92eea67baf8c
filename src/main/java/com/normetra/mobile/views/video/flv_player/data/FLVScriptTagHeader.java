/*
 * Represents a script tag header of zero bytes: parse reads nothing from the stream, and getSize
 * reports 0, the number of bytes consumed.
 */
package com.normetra.mobile.views.video.flv_player.data;

import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class FLVScriptTagHeader {

	private final int SCRIPT_TAG_HEADER_SIZE = 0;

	public FLVScriptTagHeader(InputStream inputStream) throws IOException {
		parse(inputStream);
	}

	private void parse(InputStream inputStream) throws IOException {
		byte buffer[] = new byte [SCRIPT_TAG_HEADER_SIZE];
		Utility.read(inputStream, buffer, buffer.length);
	}

	public int getSize() {
		return 0;
	}
}
