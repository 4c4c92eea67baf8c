package com.normetra.mobile.flv;

import java.io.IOException;

/**
 * Pulls the first SPS and PPS out of an AVC configuration record, each prefixed with a 4-byte
 * Annex B start code.
 */
public class AVCSequenceHeader {

    private byte[] sps;
    private byte[] pps;

    public AVCSequenceHeader(byte[] data) throws IOException {
        parse(data);
    }

    private void parse(byte[] content) throws IOException {
        /*
         * AVCConfigurationRecord
         * - configurationVersion -> 1 byte
         * - AVCProfileIndication -> 1 byte
         * - profile_compatibility -> 1 byte
         * - AVCLevelIndication -> 1 byte
         * - reserved -> 6 bits
         * - lengthSizeMinusOne -> 2 bits
         * - reserved -> 3 bits
         * - numOfSequenceParameterSets -> 5 bits
         * - sequenceParameterSetLength -> 2 bytes
         * - sequenceParameterSetNALUnit -> N bytes
         * - numOfPictureParameterSets -> 1 byte
         * - pictureParameterSetLength -> 2 bytes
         * - pictureParameterSetNALUnit -> N bytes
         */
        // Make sure we have atleast 8 bytes of content to parse
        if (content.length < 8)
            throw new IOException("Invalid FLV content");

        // Reads only the first SPS and first PPS; the counts in the record are skipped, not
        // checked.
        int pos = 6; // Skip past configurationVersion, AVCProfileIndication,
        // profile_compatibility, AVCLevelIndication and
        // reserved & lengthSizeMinusOne

        // Pull out the sequence parameters set
        int length = ((content[pos++]&0xFF) << 8) | (content[pos++]&0xFF);
        // Guards the copy below; an SPS length past the end of the content is rejected as invalid.
        if (length > content.length - pos)
            throw new IOException("Invalid FLV content");
        
        // Four extra bytes hold the 00 00 00 01 start code, so a 20-byte SPS gives a 24-byte
        // array.
        sps = new byte[4 + length];
        sps[0] = 0x00;
        sps[1] = 0x00;
        sps[2] = 0x00;
        sps[3] = 0x01;
        
        System.arraycopy(content, pos, sps, 4, length);
        pos += length;
        
        // At least two bytes must remain after this skip to read the PPS length.
        pos++; // Skip past number of picture parameter sets
        if (content.length - pos < 2)
            throw new IOException("Invalid FLV content");
        
        // Pull out the picture parameters set
        length = ((content[pos++]&0xFF) << 8) | (content[pos++]&0xFF);
        if (length > content.length - pos)
            throw new IOException("Invalid FLV content");
        
        // Same layout as the SPS: start code followed by the PPS bytes.
        pps = new byte[4 + length];
        pps[0] = 0x00;
        pps[1] = 0x00;
        pps[2] = 0x00;
        pps[3] = 0x01;
        System.arraycopy(content, pos, pps, 4, length);
    }

    public byte[] getSPS() {
        return sps;
    }

    public byte[] getPPS() {
        return pps;
    }
}
