/*
 * Holds the spotlight part of a camera's settings, a colour night mode switch and a level, which
 * Gson maps to JSON. Instances can be copied and compared by value.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.enums.SsSettingsValue;

import java.util.Objects;

public class CameraSettingsSpotlight {
    @SerializedName("enableColorNightMode")
    private boolean enableColorNightMode;

    @SerializedName("level")
    private SsSettingsValue level;

    public CameraSettingsSpotlight(boolean enableColorNightMode, SsSettingsValue level) {
        this.enableColorNightMode = enableColorNightMode;
        this.level = level;
    }

    /**
     * Copies the flag and the level reference, so the level object itself is shared with the
     * source.
     */
    public CameraSettingsSpotlight(CameraSettingsSpotlight source) {
        enableColorNightMode = source.enableColorNightMode;
        level = source.level;
    }

    public boolean getEnableColorNightMode() {
        return enableColorNightMode;
    }

    public void setEnableColorNightMode(boolean enableColorNightMode) {
        this.enableColorNightMode = enableColorNightMode;
    }

    public SsSettingsValue getLevel() {
        return level;
    }

    public void setLevel(SsSettingsValue level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraSettingsSpotlight that = (CameraSettingsSpotlight) o;
        // The boolean is boxed for Objects.equals. Level is compared by reference with ==, so two
        // null levels count as equal.
        return Objects.equals(enableColorNightMode, that.enableColorNightMode) &&
                level == that.level;
    }
}
