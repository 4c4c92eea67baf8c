/*
 * Carries one value, the streaming session URL read from the JSON key streamingSessionURL, with a
 * getter and a setter.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class KvsStreamUrlResponse {

    @SerializedName("streamingSessionURL")
    private String streamingSessionURL;

    public String getStreamingSessionURL() {
        return streamingSessionURL;
    }

    public void setStreamingSessionURL(String streamingSessionURL) {
        this.streamingSessionURL = streamingSessionURL;
    }
}
