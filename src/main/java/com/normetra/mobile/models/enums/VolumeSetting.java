/*
 * Volume levels tied to the integers 0 to 3; Gson handles this type through the
 * VolumeSettingAdapter named in the annotation.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.models.network.typeadapters.VolumeSettingAdapter;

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
        return value;
    }

    /**
     * Scans values() in order; 2 gives MEDIUM, and any value outside 0 to 3 gives null, so callers
     * must check the result.
     */
    public static VolumeSetting findByValue(int value) {
        for (VolumeSetting setting : VolumeSetting.values()) {
            if (setting.getValue() == value) {
                return setting;
            }
        }
        return null;
    }
}
