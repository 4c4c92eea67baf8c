package com.normetra.mobile.network.webrtc;

/**
 * Message types of the signaling channel; the names are the values sent and received.
 */
public enum WebRTCMsgType {
    SDP_OFFER,
    SDP_ANSWER,
    ICE_CANDIDATE
}
