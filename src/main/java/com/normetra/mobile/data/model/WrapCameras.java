/*
 * Wraps the list of cameras found under the JSON key cameras; fromJson parses through
 * MetaData.fromJson and casts the result to this class.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WrapCameras {

    @Expose
    @SerializedName("cameras")
    private List<SsCamera> cameras = new ArrayList<>();

    public List<SsCamera> getCameras() {
        return cameras;
    }

    public static WrapCameras fromJson(String json) {
        return (WrapCameras) MetaData.fromJson(json, WrapCameras.class);
    }
}
