/*
 * Parses an AVC configuration record from a video sequence-header tag into one SPS and one PPS,
 * each prefixed with a 00 00 00 01 start code.
 */
package com.normetra.mobile.views.video.flv_player.data;

import java.io.IOException;

public class AVCSequenceHeader {

	private byte [] sps;
	private byte [] pps;

	public AVCSequenceHeader(byte [] data) throws IOException {
		parse(data);
	}

	private void parse(byte [] data) throws IOException {
		if (data.length < 8)
			throw new IOException("Invalid FLV content");

		// Bytes 6-7 hold the big-endian SPS length, and the SPS starts at byte 8. After it, one
		// count byte is skipped, then come two length bytes and the PPS. Example: an SPS length of
		// 25 puts the PPS length at bytes 34-35 and the PPS at byte 36.
		int sps_size = (data[6] & 0xff) << 8 | (data[7] & 0xff);
		if (data.length < 8 + sps_size + 3)
			throw new IOException("Invalid FLV content");
		byte [] sps_data = new byte [sps_size + 4];
		sps_data[0] = 0;
		sps_data[1] = 0;
		sps_data[2] = 0;
		sps_data[3] = 1;
		System.arraycopy(data, 8, sps_data, 4, sps_size);
		sps = sps_data;

		int pps_size = (data[8 + sps_size + 1] & 0xff) << 8 | (data[8 + sps_size + 2] & 0xff);
		if (data.length < 8 + sps_size + 3 + pps_size)
			throw new IOException("Invalid FLV content");
		byte [] pps_data = new byte [pps_size + 4];
		pps_data[0] = 0;
		pps_data[1] = 0;
		pps_data[2] = 0;
		pps_data[3] = 1;
		System.arraycopy(data, 8 + sps_size + 3, pps_data, 4, pps_size);
		pps = pps_data;
	}

	public byte[] getSPS() {
		return sps;
	}

	public byte[] getPPS() {
		return pps;
	}
}
