/*
 * Immutable holder for one ICE candidate that turns itself into the JSON text of a signaling
 * payload.
 */
package com.normetra.mobile.network.webrtc;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * The payload of an ICE_CANDIDATE signaling message, before Base64 encoding.
 */
public class IceCandidateMsgPayload {
    private final String candidate;
    private final String sdpMid;
    private final int sdpMLineIndex;

    public IceCandidateMsgPayload(String sdpMid, int sdpMLineIndex, String candidate) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.candidate = candidate;
    }

    public String getCandidate() {
        return candidate;
    }

    public String getSdpMid() {
        return sdpMid;
    }

    public int getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    /** The payload as UTF-8 JSON bytes. */
    public byte[] getBytes() {
        // Gson reads the private fields by reflection, so the JSON keys are the field names
        // candidate, sdpMid and sdpMLineIndex. These are the keys WebRTCEvent.parseIceCandidate
        // reads back.
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}
