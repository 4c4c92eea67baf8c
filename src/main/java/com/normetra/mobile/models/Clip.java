/*
 * Describes one recorded clip: its id, pre- and post-roll, camera name and model, recording type
 * and links, plus an account and region. Gson maps most fields through @SerializedName. Only the
 * fields also marked @Expose are kept when Gson is configured to require that annotation. Clips
 * can be built from the five core values or from every field, and the class implements
 * Serializable.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.RecordingType;
import com.normetra.mobile.models.enums.SsCameraModel;

import java.io.Serializable;

public class Clip implements Serializable {
    private String uuid;
    @Expose
    @SerializedName("clipId")
    private long clipId;
    @Expose
    @SerializedName("preroll")
    private int preRoll;
    @Expose
    @SerializedName("postroll")
    private int postRoll;
    @Expose
    @SerializedName("duration")
    private int duration;
    @Expose
    @SerializedName("cameraName")
    private String cameraName;
    @SerializedName("account")
    private String account;
    @SerializedName("region")
    private String region;
    @Expose
    @SerializedName("cameraModel")
    private SsCameraModel cameraModel;
    @Expose
    @SerializedName("recordingType")
    private RecordingType recordingType;
    @Expose
    @SerializedName("_links")
    private RecordingLinks recordingLinks;

    /**
     * Leaves duration at 0 and leaves account, region, camera model, recording type and links
     * null; getAccount and getRegion turn those nulls into empty strings.
     */
    public Clip(String uuid, long clipId, int preRoll, int postRoll, String cameraName) {
        this.uuid = uuid;
        this.clipId = clipId;
        this.preRoll = preRoll;
        this.postRoll = postRoll;
        this.cameraName = cameraName;
    }

    public Clip(String uuid, long clipId, int preRoll, int postRoll, int duration, String cameraName, String account, String region, SsCameraModel cameraModel, RecordingType recordingType, RecordingLinks recordingLinks) {
        this.uuid = uuid;
        this.clipId = clipId;
        this.preRoll = preRoll;
        this.postRoll = postRoll;
        this.duration = duration;
        this.cameraName = cameraName;
        this.account = account;
        this.region = region;
        this.cameraModel = cameraModel;
        this.recordingType = recordingType;
        this.recordingLinks = recordingLinks;
    }

    public String getUuid() {
        return uuid;
    }

    public long getClipId() {
        return clipId;
    }

    public int getPreRoll() {
        return preRoll;
    }

    public void setPreRoll(int preRoll) {
        this.preRoll = preRoll;
    }

    public int getPostRoll() {
        return postRoll;
    }

    public void setPostRoll(int postRoll) {
        this.postRoll = postRoll;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getAccount() {
        // Returns an empty string instead of null, so callers can concatenate or compare without a
        // null check; getRegion does the same for region.
        return (account == null) ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRegion() {
        return (region == null) ? "" : region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public SsCameraModel getCameraModel() {
        return cameraModel;
    }

    /**
     * Computed from preroll and postroll rather than the stored duration field.
     */
    public int getDuration(){
        // With preRoll 5 and postRoll 10 this returns 15, even when the duration field holds 0 as
        // it does after the five-argument constructor.
        return getPostRoll() + getPreRoll();
    }

    public RecordingType getRecordingType() {
        return recordingType;
    }

    public void setRecordingType(RecordingType recordingType) {
        this.recordingType = recordingType;
    }

    public RecordingLinks getRecordingLinks() {
        return recordingLinks;
    }

    public void setRecordingLinks(RecordingLinks recordingLinks) {
        this.recordingLinks = recordingLinks;
    }

    @Override
    public String toString() {
        // Lists only the id, the two rolls, the camera name and the uuid; duration, account,
        // region, model, recording type and links are left out.
        return "Clip{" +
                "clipId=" + clipId +
                ", preRoll=" + preRoll +
                ", postRoll=" + postRoll +
                ", cameraName='" + cameraName + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
