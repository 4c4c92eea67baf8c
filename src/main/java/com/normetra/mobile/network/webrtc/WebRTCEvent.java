package com.normetra.mobile.network.webrtc;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import livekit.org.webrtc.IceCandidate;
import timber.log.Timber;

/**
 * A message received on the signaling channel (parsed with Gson); the payload is Base64 JSON.
 */
public class WebRTCEvent {
    private String senderClientId;
    private WebRTCMsgType messageType;
    private String messagePayload;

    public String getSenderClientId() {
        return senderClientId;
    }

    public WebRTCMsgType getMessageType() {
        return messageType;
    }

    public String getMessagePayload() {
        return messagePayload;
    }

    /** The SDP text of an SDP_OFFER event. */
    public static String parseOfferEvent(WebRTCEvent event) {
        return parseSdpEvent(event);
    }

    /** The SDP text of an SDP_OFFER or SDP_ANSWER event. */
    public static String parseSdpEvent(WebRTCEvent event) {
        return decodePayload(event).get("sdp").getAsString();
    }

    /** The candidate of an ICE_CANDIDATE event, or null when the payload holds none. */
    public static IceCandidate parseIceCandidate(WebRTCEvent event) {
        try {
            JsonObject payload = decodePayload(event);
            return new IceCandidate(payload.get("sdpMid").getAsString(),
                    payload.get("sdpMLineIndex").getAsInt(), payload.get("candidate").getAsString());
        } catch (RuntimeException e) {
            Timber.e(e, "parseIceCandidate: invalid ICE candidate payload");
            return null;
        }
    }

    private static JsonObject decodePayload(WebRTCEvent event) {
        // Either Base64 alphabet may arrive; both are read.
        String payload = event.getMessagePayload().replace('-', '+').replace('_', '/');
        byte[] json = Base64.decode(payload, Base64.DEFAULT);
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
