/*
 * AVC packet kinds: sequence header, NAL unit data, sequence end.
 */
package com.normetra.mobile.views.video.flv_player.data;

public enum AVCPacketType {
    SEQ_HEADER_PACKET_TYPE, NALU_PACKET_TYPE, SEQ_END_PACKET_TYPE
}
