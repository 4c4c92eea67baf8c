/*
 * Holds vertical and horizontal flip flags for a camera's video as nullable Booleans, so a key
 * missing from the JSON stays null. A combined flipped view sits on top of them: setting it writes
 * both axes, and reading it is true only when both axes are true.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CameraSettingsVideoFlip {

    @SerializedName("verticalFlip")
    private Boolean verticalFlip;

    @SerializedName("horizontalFlip")
    private Boolean horizontalFlip;

    public CameraSettingsVideoFlip(boolean verticalFlip, boolean horizontalFlip) {
        this.verticalFlip = verticalFlip;
        this.horizontalFlip = horizontalFlip;
    }

    public CameraSettingsVideoFlip(CameraSettingsVideoFlip source) {
        this.verticalFlip = source.verticalFlip;
        this.horizontalFlip = source.horizontalFlip;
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
     * Writes the same value to both axes; for example, true gives vertical=true and
     * horizontal=true.
     */
    public void setVideoFlipped(boolean videoFlipped) {
        setVerticalFlip(videoFlipped);
        setHorizontalFlip(videoFlipped);
    }

    public boolean getVideoFlipped() {
        // The null checks come first so unboxing never fails. Vertical=true with horizontal=null
        // or horizontal=false yields false.
        return verticalFlip != null && horizontalFlip != null && verticalFlip && horizontalFlip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraSettingsVideoFlip that = (CameraSettingsVideoFlip) o;
        // Objects.equals treats two nulls as equal, so two objects with unset flags match.
        return Objects.equals(verticalFlip, that.verticalFlip) &&
                Objects.equals(horizontalFlip, that.horizontalFlip);
    }
}
