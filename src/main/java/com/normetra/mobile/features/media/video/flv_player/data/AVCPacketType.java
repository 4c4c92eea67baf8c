package com.normetra.mobile.features.media.video.flv_player.data;

/**
 * AVC packet data types
 *
 */
public enum AVCPacketType {
    /**
     * Order does not follow the FLV flag values.
     */
    SEQ_HEADER_PACKET_TYPE,
    NALU_PACKET_TYPE,
    SEQ_END_PACKET_TYPE
}
