/*
 * Holds one signaling-channel message: an action, the recipient and sender client ids and a text
 * payload, all fixed at construction. createOfferMessage builds the viewer's offer by wrapping the
 * session description's SDP in a small JSON object, encoding it and tagging the message SDP_OFFER.
 */
package com.normetra.mobile.network.webrtc;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import livekit.org.webrtc.SessionDescription;

/**
 * A message sent on the signaling channel (serialized with Gson); the payload is Base64 JSON.
 */
public class WebRTCMessage {
    private final WebRTCMsgType action;
    private final String recipientClientId;
    private final String senderClientId;
    private final String messagePayload;

    public WebRTCMessage(WebRTCMsgType action, String recipientClientId, String senderClientId, String messagePayload) {
        this.action = action;
        this.recipientClientId = recipientClientId;
        this.senderClientId = senderClientId;
        this.messagePayload = messagePayload;
    }

    /** The offer of this viewer (sender clientId) to the channel's master. */
    public static WebRTCMessage createOfferMessage(SessionDescription sessionDescription, String clientId) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "offer");
        payload.addProperty("sdp", sessionDescription.description);
        // The JSON text is turned into UTF-8 bytes and then into Base64 with the URL-safe
        // alphabet, no line breaks and no trailing '=' padding. For example, a 4-byte input gives
        // 6 characters rather than 8.
        String encoded = new String(Base64.encode(payload.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
        return new WebRTCMessage(WebRTCMsgType.SDP_OFFER, "", clientId, encoded);
    }

    public WebRTCMsgType getAction() {
        return action;
    }

    public String getRecipientClientId() {
        return recipientClientId;
    }

    public String getSenderClientId() {
        return senderClientId;
    }

    public String getMessagePayload() {
        return messagePayload;
    }
}
