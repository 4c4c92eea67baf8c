package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Contains The different kinds of providers (CameraProvider),
 * for live, recording, and webrtc.
 *
 */
public class SsCameraProviders implements Serializable {
    @SerializedName("webrtc")
    private CameraProvider webrtc;

    @SerializedName("recording")
    private CameraProvider recording;

    @SerializedName("live")
    private CameraProvider live;

    /**
     * Arguments are stored as given; null is allowed and read back as UNKNOWN by the getters.
     */
    public SsCameraProviders(CameraProvider webrtc,
                             CameraProvider recording,
                             CameraProvider live){
        this.webrtc = webrtc;
        this.recording = recording;
        this.live = live;
    }

    /**
     * This will return the CameraProvider of the feature or UNKNOWN in case is null.
     *
     * @return webrtc.
     */
    public CameraProvider getWebrtc() {
        // A missing or unmatched "webrtc" value yields UNKNOWN rather than null.
        return webrtc == null ? CameraProvider.UNKNOWN : webrtc;
    }

    public void setWebrtc(CameraProvider webrtc) {
        this.webrtc = webrtc;
    }

    /**
     * This will return the CameraProvider of the feature or UNKNOWN in case is null.
     *
     * @return recording.
     */
    public CameraProvider getRecording() {
        return recording == null ? CameraProvider.UNKNOWN : recording;
    }

    public void setRecording(CameraProvider recording) {
        this.recording = recording;
    }

    /**
     * This will return the CameraProvider of the feature or UNKNOWN in case is null.
     *
     * @return live.
     */
    public CameraProvider getLive() {
        return live == null ? CameraProvider.UNKNOWN : live;
    }

    public void setLive(CameraProvider live) {
        this.live = live;
    }

    /**
     * UNKNOWN has no serialized name. Getters return it when the field is null, so callers never
     * see null.
     */
    public enum CameraProvider {
        @SerializedName("normetra")
        NORMETRA,
        @SerializedName("kvs")
        KVS,
        @SerializedName("none")
        NONE,
        UNKNOWN
    }
}
