/*
 * Three kinds of AVC packet, chosen from a video tag header's second byte.
 */
package com.normetra.mobile.flv;

public enum AVCPacketType {
    SEQ_HEADER_PACKET_TYPE, NALU_PACKET_TYPE, SEQ_END_PACKET_TYPE;
}
