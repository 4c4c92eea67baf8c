/*
 * Holds a camera spotlight setting: a nullable colour-night-mode flag and a level of type
 * SsSettingsValue, both mapped by Gson. A copy constructor duplicates both references, and equals
 * compares the two fields.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.SsSettingsValue;

import java.util.Objects;

public class CameraSettingsSpotlight
{
    @SerializedName("enableColorNightMode")
    private Boolean enableColorNightMode;

    @SerializedName("level")
    private SsSettingsValue level;

    public CameraSettingsSpotlight(Boolean enableColorNightMode, SsSettingsValue level){
        this.enableColorNightMode = enableColorNightMode;
        this.level = level;
    }

    /**
     * Both fields are copied by reference, so the copy shares the very same level object as the
     * source.
     */
    public CameraSettingsSpotlight(CameraSettingsSpotlight cameraSettingsSpotlight){
        enableColorNightMode = cameraSettingsSpotlight.enableColorNightMode;
        level = cameraSettingsSpotlight.level;

    }

    public Boolean getEnableColorNightMode() {
        return enableColorNightMode;
    }

    public void setEnableColorNightMode(Boolean enableColorNightMode) {
        this.enableColorNightMode = enableColorNightMode;
    }

    public SsSettingsValue getLevel() {
        return level;
    }

    public void setLevel(SsSettingsValue level) {
        this.level = level;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        CameraSettingsSpotlight cameraSettingsSpotlight = (CameraSettingsSpotlight) obj;

        // The flag is compared by value with Objects.equals, which treats two nulls as equal.
        if (!Objects.equals(enableColorNightMode, cameraSettingsSpotlight.enableColorNightMode)) return false;
        // level is compared with ==, so it matches only the identical object, and two null levels
        // also match.
        if (!(level == cameraSettingsSpotlight.level)) return false;

        return true;
    }
}
