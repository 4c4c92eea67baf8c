/*
 * Holds the list read from or written to the JSON key "cameras", and parsing goes through
 * MetaData.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WrapCameras {
    @Expose @SerializedName("cameras") private final List<SsCamera> cameras;

    /**
     * Starts with an empty list, so getCameras never returns null here.
     */
    public WrapCameras() { this(new ArrayList<>()); }

    public WrapCameras(List<SsCamera> cameras) {
        // Keeps the caller's list itself, so later changes to it show through.
        this.cameras = cameras;
    }

    public List<SsCamera> getCameras() { return cameras; }

    public static WrapCameras fromJson(String json) {
        // The cast is needed because MetaData.fromJson is not typed to WrapCameras.
        return (WrapCameras) MetaData.fromJson(json, WrapCameras.class);
    }
}
