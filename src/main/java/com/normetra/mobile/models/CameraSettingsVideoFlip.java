/*
 * Holds the vertical and horizontal video flip flags that Gson maps to JSON, and treats the video
 * as flipped only when both are set. setVideoFlipped and getVideoFlipped work on the two flags
 * together.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CameraSettingsVideoFlip {
    @SerializedName("verticalFlip")
    private Boolean verticalFlip;

    @SerializedName("horizontalFlip")
    private Boolean horizontalFlip;

    /**
     * Takes primitives, so both flags start non-null; the Boolean setters can later set either of
     * them to null.
     */
    public CameraSettingsVideoFlip(boolean vertical, boolean horizontal){
        verticalFlip = vertical;
        horizontalFlip = horizontal;
    }

    public CameraSettingsVideoFlip(CameraSettingsVideoFlip cameraSettingsVideoFlip){
        verticalFlip = cameraSettingsVideoFlip.verticalFlip;
        horizontalFlip = cameraSettingsVideoFlip.horizontalFlip;
    }

    public Boolean getVerticalFlip() {
        return verticalFlip;
    }

    public void setVerticalFlip(Boolean verticalFlip) {
        this.verticalFlip = verticalFlip;
    }

    public Boolean getHorizontalFlip() {
        return horizontalFlip;
    }

    public void setHorizontalFlip(Boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
    }

    /**
     * Writes the same value to both flags, so after setVideoFlipped(true) getVideoFlipped returns
     * true.
     */
    public void setVideoFlipped(boolean flipped) {
        setVerticalFlip(flipped);
        setHorizontalFlip(flipped);
    }

    public boolean getVideoFlipped() {
        // The null checks come first so that unboxing never meets null. For example, vertical true
        // with horizontal false gives false, and so does vertical true with horizontal null.
        return verticalFlip != null && horizontalFlip != null && verticalFlip && horizontalFlip;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        CameraSettingsVideoFlip cameraSettingsVideoFlip = (CameraSettingsVideoFlip) obj;

        if (!Objects.equals(verticalFlip, cameraSettingsVideoFlip.verticalFlip)) return false;
        if (!Objects.equals(horizontalFlip, cameraSettingsVideoFlip.horizontalFlip)) return false;

        return true;
    }
}
