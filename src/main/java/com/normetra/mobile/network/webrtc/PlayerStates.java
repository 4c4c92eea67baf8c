package com.normetra.mobile.network.webrtc;

/**
 * Stages of a WebRTC live stream, in the order a session passes them. The live player compares
 * stage levels to tell whether a stage (the SDP answer, the first ICE connection) was reached.
 */
public enum PlayerStates {
    GET_DATA_FROM_APP_HUB(1),
    MAKE_PEER_CONNECTION(2),
    CONNECT_TO_SIGNALING_CHANNEL(3),
    CREATE_SDP_OFFER(4),
    RECEIVED_SDP_ANSWER(5),
    RECEIVED_ICE_CANDIDATE(6),
    RECEIVED_MEDIA_STREAM(7),
    ICE_CONNECTION_CONNECTED(8),
    DATA_CHANNEL_OPEN(9),
    FIRST_FRAME_RECEIVED(10),
    ICE_CONNECTION_DISCONNECTED(11),
    ICE_CONNECTION_RECONNECTED(12),
    ICE_CONNECTION_FAILED(13);

    private final int stageLevel;

    PlayerStates(int stageLevel) {
        this.stageLevel = stageLevel;
    }

    public int getStageLevel() {
        return stageLevel;
    }
}
