/*
 * Four volume levels coded 0 to 3, whose JSON form is handled by VolumeSettingAdapter rather than
 * by Gson's default enum-name mapping.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.yodaservice.typeadapters.VolumeSettingAdapter;

@JsonAdapter(VolumeSettingAdapter.class)
public enum VolumeSetting {

    OFF(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    private int value;

    VolumeSetting(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Linear scan by code; 2 returns MEDIUM, and any code outside 0 to 3 returns null, so callers
     * must check the result.
     */
    public static VolumeSetting findByValue(int value) {
        VolumeSetting found = null;
        for (VolumeSetting volumeSetting : VolumeSetting.values()) {
            if (volumeSetting.getValue() == value) {
                return volumeSetting;
            }
        }
        return found;
    }
}
