package com.normetra.mobile.features.media.video.flv_player.data;

import java.io.IOException;

/**
 * AVC ( H.264 ) format sequence header.
 */
public class AVCSequenceHeader {
    private byte[] sps;
    private byte[] pps;

    public AVCSequenceHeader(byte[] avcHeaderData) throws IOException {
        parse(avcHeaderData);
    }

    public byte[] getSPS() {
        return sps;
    }

    public byte[] getPPS() {
        return pps;
    }

    /**
     * The layout is the AVC decoder configuration record; SPS and PPS are each returned with a 00
     * 00 00 01 start code prefixed.
     */
    private void parse(byte[] avcHeaderData) throws IOException {
        if (avcHeaderData.length < 8) {
            throw new IOException("Invalid FLV content");
        }

        // Bytes 6 and 7 hold the SPS length, the SPS data follows from byte 8.
        // The SPS length excludes the sync word.
        int sequenceParameterSize = ((avcHeaderData[6] & 0xFF) << 8) | (avcHeaderData[7] & 0xFF);
        // Requires the SPS plus the PPS count byte and the two PPS length bytes, which is 8 + size
        // + 3 bytes.
        if (avcHeaderData.length < sequenceParameterSize + 11) {
            throw new IOException("Invalid FLV content");
        }
        sps = new byte[sequenceParameterSize + 4];
        sps[0] = 0;
        sps[1] = 0;
        sps[2] = 0;
        sps[3] = 1;
        System.arraycopy(avcHeaderData, 8, sps, 4, sequenceParameterSize);

        // Following sequence parameter set data is the number of picture parameter sets.
        // Following the parameter set is a two byte length count and then the length specified parameter set data.
        int pictureParameterSize = ((avcHeaderData[sequenceParameterSize + 9] & 0xFF) << 8) | (avcHeaderData[sequenceParameterSize + 10] & 0xFF);
        if (avcHeaderData.length - (sequenceParameterSize + 11) < pictureParameterSize) {
            throw new IOException("Invalid FLV content");
        }
        pps = new byte[pictureParameterSize + 4];
        pps[0] = 0;
        pps[1] = 0;
        pps[2] = 0;
        pps[3] = 1;
        System.arraycopy(avcHeaderData, sequenceParameterSize + 11, pps, 4, pictureParameterSize);
    }
}
