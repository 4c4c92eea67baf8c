/*
 * Read-only holder for a live-view response, with each private field filled by Gson from the JSON
 * key in its @SerializedName; there are no setters, so values are set through deserialization.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebRTCLiveViewResponse {

    @SerializedName("cameraStatus")
    private String cameraStatus;

    @SerializedName("channelARN")
    private String channelARN;

    @SerializedName("channelEndpoint")
    private String channelEndpoint;

    @SerializedName("signedChannelEndpoint")
    private String signedChannelEndpoint;

    @SerializedName("clientId")
    private String clientId;

    /**
     * Left null by Gson when the key is absent, and the getter hands back that same reference
     * unchanged.
     */
    @SerializedName("iceServers")
    private List<IceServerResponse> iceServers;

    /**
     * The status stays a raw string and is not mapped to an enum here.
     */
    public String getCameraStatus() {
        return cameraStatus;
    }

    public String getChannelARN() {
        return channelARN;
    }

    public String getChannelEndpoint() {
        return channelEndpoint;
    }

    public String getSignedChannelEndpoint() {
        return signedChannelEndpoint;
    }

    public String getClientId() {
        return clientId;
    }

    public List<IceServerResponse> getIceServers() {
        return iceServers;
    }
}
